/*
 * Shows the same bottom-anchored numeric keypad as PinNumericDialog, inflated from its own layout,
 * and reports typed digits to the target fragment through its own
 * EditDialogListener.updateResult2. The text is kept in mInputText and seeded from the arguments
 * bundle for the "pin" and "confirm" tags. Each digit or delete press changes it, and update()
 * forwards it whole with the dialog's tag. OK sends the text one last time and dismisses the
 * dialog. This listener has no okClick-style callback, so updateResult2 is the only call the
 * target receives.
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

public class PinNumericDialogConfirm extends DialogFragment {

    /**
     * Current keypad text. It starts empty, may be replaced from the arguments, and is sent in
     * full on every update().
     */
    String mInputText = "";

    public PinNumericDialogConfirm() {
    }

    public static PinNumericDialogConfirm newInstance() {
        return new PinNumericDialogConfirm();
    }


    /**
     * Runs once the dialog window exists; the block is skipped when getDialog() returns null.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            // Stretches the keypad across the screen at content height along the bottom edge, with
            // no dimming behind it.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setDimAmount(0.0f);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the dialog is built, which is why it is in onCreate rather than
        // onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PinNumericDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pin_numeric_dialog_confirm layout must provide every button id looked up below. A
        // missing id returns null and makes the matching setOnClickListener call throw.
        View view =  inflater.inflate(R.layout.pin_numeric_dialog_confirm, container, false);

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


        // Restores prior digits from the argument named like the tag; any other tag keeps the text
        // empty. This needs a non-null tag, since switching on a null String throws, and a
        // non-null arguments bundle for these two tags.
        switch (getTag())
        {
            case "pin":
                mInputText = args.getString("pin");
                break;
            case "confirm":
                mInputText = args.getString("confirm");
                break;
        }


        // Digit handlers append one character and report immediately. Typing 4 then 2 sends "4"
        // and then "42".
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
                // Removes one trailing character when present. With empty text the value stays
                // empty, and the empty string is still reported.
                if (mInputText.length() > 0) mInputText = mInputText.substring(0, mInputText.length() - 1);
                update();
            }
        });

        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Repeats the last report so the target holds the final value before the dialog
                // closes.
                update();

                // The dialog is dismissed only after update() returns, so the target's callback
                // runs while the keypad is still open.
                PinNumericDialogConfirm.this.getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Implemented by the target fragment. updateResult2 receives the whole current text plus the
     * tag identifying which input it belongs to.
     */
    public interface EditDialogListener {
        void updateResult2(String inputText, String tag);
    }

    /**
     * Maps the dialog's tag to the same tag string in the callback. Tags other than the five
     * listed produce no call.
     */
    void update ()
    {
        // Casts on every call, so a target that does not implement this interface throws
        // ClassCastException here. A null target only fails when one of the listed tags reaches
        // the updateResult2 call.
        EditDialogListener listener = (EditDialogListener) getTargetFragment();

        switch (getTag())
        {
            case "pin":
                listener.updateResult2(mInputText, "pin");
                break;
            case "confirm":
                listener.updateResult2(mInputText, "confirm");
                break;
            case "pin_changepin":
                listener.updateResult2(mInputText, "pin_changepin");
                break;
            case "new_pin_changepin":
                listener.updateResult2(mInputText, "new_pin_changepin");
                break;
            case "confirm_changepin":
                listener.updateResult2(mInputText, "confirm_changepin");
        }
    }
}
