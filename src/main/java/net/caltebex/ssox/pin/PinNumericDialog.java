/*
 * Shows a bottom-anchored numeric keypad as a dialog and streams the typed digits back to the
 * fragment that set itself as target. The text lives in mInputText, which may be seeded from the
 * arguments bundle according to the dialog's tag. Every digit or delete press edits it and calls
 * update(), which forwards the whole current string with the tag through
 * EditDialogListener.updateResult. Pressing OK reports the text once more, then calls okClick() on
 * the same target and dismisses the dialog. The target fragment must implement EditDialogListener,
 * and the dialog must be shown with a tag.
 */
package net.caltebex.ssox.pin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import net.caltebex.ssox.R;

public class PinNumericDialog extends DialogFragment {

    /**
     * Digits typed so far. It is replaced from the arguments in onCreateView for the "pin" and
     * "confirm" tags, and update() always sends it whole, never just the last change.
     */
    String mInputText = "";

    public PinNumericDialog() {
    }

    public static PinNumericDialog newInstance() {
        return new PinNumericDialog();
    }

    /**
     * Window settings are applied here because the dialog's window only exists once the dialog has
     * been built. getDialog() is null when the fragment is not showing as a dialog, and the block
     * is skipped then.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
                // Full screen width and content height, pinned to the bottom edge. A dim amount of
                // 0 leaves whatever is behind the keypad undimmed.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                dialog.getWindow().setDimAmount(0.0f);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.background_light);
            }
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No title bar, using the PinNumericDialog theme. setStyle has to run before the dialog is
        // created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PinNumericDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.pin_numeric_dialog, container, false);

        Bundle args = getArguments();

        Button zeroButton = view.findViewById(R.id.button0);
        Button oneButton = view.findViewById(R.id.button1);
        Button twoButton = view.findViewById(R.id.button2);
        Button threeButton = view.findViewById(R.id.button3);
        Button fourButton = view.findViewById(R.id.button4);
        Button fiveButton = view.findViewById(R.id.button5);
        Button sixButton = view.findViewById(R.id.button6);
        Button sevenButton = view.findViewById(R.id.button7);
        Button eightButton = view.findViewById(R.id.button8);
        Button nineButton = view.findViewById(R.id.button9);
        Button OKButton = view.findViewById(R.id.buttonOK);
        Button deleteText = view.findViewById(R.id.deleteButton);


        // Seeds the text from the argument whose key equals the tag, so a dialog shown with tag
        // "pin" starts from the digits passed in. Other tags keep the empty default. getTag() must
        // be non-null, because a switch on a null String throws NullPointerException. For these
        // two tags the arguments bundle must also be set.
        switch (getTag())
        {
            case "pin":
                mInputText = args.getString("pin");
                break;
            case "confirm":
                mInputText = args.getString("confirm");
                break;
        }

        // Each digit button appends its character and reports at once. Pressing 1, 2, 3 sends "1",
        // "12" and "123" to the listener in turn.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "0";
                update();
            }
        });

        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "1";
                update();
            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "2";
                update();
            }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "3";
                update();
            }
        });

        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "4";
                update();
            }
        });

        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "5";
                update();
            }
        });

        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "6";
                update();
            }
        });

        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "7";
                update();
            }
        });

        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "8";
                update();
            }
        });

        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputText += "9";
                update();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the last character only when there is one. On empty text nothing changes,
                // but update() still reports the empty string.
                if (mInputText.length() > 0) mInputText = mInputText.substring(0, mInputText.length() - 1);
                update();
            }
        });

        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the final text before okClick(), so the listener holds the complete
                // value even if no key was pressed while the dialog was open.
                update();
                // Notify the target fragment that input is complete
                EditDialogListener listener = (EditDialogListener) getTargetFragment();

                // The target is cast on each press. A target that does not implement
                // EditDialogListener fails here with ClassCastException, and a null target fails
                // with NullPointerException.
                listener.okClick();

                // Dismissal comes after the listener has run, so okClick() executes while the
                // dialog is still showing.
                PinNumericDialog.this.getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Callback contract for the target fragment. updateResult receives the full current text and
     * the tag naming which field it belongs to, and okClick marks that the user pressed OK.
     */
    public interface EditDialogListener {
        void updateResult(String inputText, String tag);
        void okClick();
    }

    /**
     * Forwards the text under the same tag the dialog was shown with. Only the five listed tags
     * are reported; with any other tag, key presses still edit mInputText but nothing is sent.
     * Like the seeding switch, this one requires a non-null tag.
     */
    void update ()
    {
        EditDialogListener listener = (EditDialogListener) getTargetFragment();

        switch (getTag())
        {
            case "pin":
                listener.updateResult(mInputText, "pin");
                break;
            case "confirm":
                listener.updateResult(mInputText, "confirm");
                break;
            case "pin_changepin":
                listener.updateResult(mInputText, "pin_changepin");
                break;
            case "new_pin_changepin":
                listener.updateResult(mInputText, "new_pin_changepin");
                break;
            case "confirm_changepin":
                listener.updateResult(mInputText, "confirm_changepin");
        }
    }
}
