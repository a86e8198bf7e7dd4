/*
 * Shows a keypad dialog for entering a numeric PIN and tries to open the stored private key with
 * it. Digit and delete buttons edit an internal string that is mirrored into the text field, and
 * OK passes that string to validate. validate updates PinAlert's shared try counter and key cache
 * and calls the success or failure handler. Context and handlers are static, so the most recently
 * constructed instance's values are used by all.
 */
package net.caltebex.ssox.pin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.Settings;
import net.caltebex.ssox.settings.Trace;

public class PinNumeric {

    /**
     * Holds the entered digits; the text field only displays it, so edits must go through this
     * string.
     */
    String mInputText = "";

    /**
     * Static and replaced by each new instance; validate casts it to Activity.
     */
    private static Context mContext;
    private AlertDialog mAlertDialog;

    public static PinAlert.Success mSuccessHandler;
    public static PinAlert.Failure mFailureHandler;

    public PinNumeric(Context context, PinAlert.Success successHandler, PinAlert.Failure failureHandler, String inputMessage) {
        mContext = context;
        mFailureHandler = failureHandler;
        mSuccessHandler = successHandler;

        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogview = inflater.inflate(R.layout.pin_alert_fragment, null);

        TextView dialogMessage = dialogview.findViewById(R.id.dialogMessage);
        // With no message the view is hidden, and the later setText does not make it visible
        // again.
        if (inputMessage == null || inputMessage.isEmpty()) {
            dialogMessage.setVisibility(View.GONE);
        } else {

            dialogMessage.setText(inputMessage);

        }

        dialogMessage.setText(inputMessage);
        TextInputLayout input = dialogview.findViewById(R.id.pinEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogview);

        mAlertDialog = builder.create();
        // The dialog is already visible when the constructor returns; show just calls show again
        // on the same dialog.
        mAlertDialog.show();

        MaterialButton button0 = dialogview.findViewById(R.id.button0);
        MaterialButton button1 = dialogview.findViewById(R.id.button1);
        MaterialButton button2 = dialogview.findViewById(R.id.button2);
        MaterialButton button3 = dialogview.findViewById(R.id.button3);
        MaterialButton button4 = dialogview.findViewById(R.id.button4);
        MaterialButton button5 = dialogview.findViewById(R.id.button5);
        MaterialButton button6 = dialogview.findViewById(R.id.button6);
        MaterialButton button7 = dialogview.findViewById(R.id.button7);
        MaterialButton button8 = dialogview.findViewById(R.id.button8);
        MaterialButton button9 = dialogview.findViewById(R.id.button9);
        MaterialButton buttonOk = dialogview.findViewById(R.id.buttonOK);
        Button buttonDel = dialogview.findViewById(R.id.deleteButton);

        // Each digit button appends its digit and rewrites the whole field from mInputText; e.g.
        // pressing 1 then 2 gives "12".
        button0.setOnClickListener(x -> {
            mInputText += "0";
            input.getEditText().setText(mInputText);
        });
        button1.setOnClickListener(x -> {
            mInputText += "1";
            input.getEditText().setText(mInputText);
        });
        button2.setOnClickListener(x -> {
            mInputText += "2";
            input.getEditText().setText(mInputText);
        });
        button3.setOnClickListener(x -> {
            mInputText += "3";
            input.getEditText().setText(mInputText);
        });
        button4.setOnClickListener(x -> {
            mInputText += "4";
            input.getEditText().setText(mInputText);
        });
        button5.setOnClickListener(x -> {
            mInputText += "5";
            input.getEditText().setText(mInputText);
        });
        button6.setOnClickListener(x -> {
            mInputText += "6";
            input.getEditText().setText(mInputText);
        });
        button7.setOnClickListener(x -> {
            mInputText += "7";
            input.getEditText().setText(mInputText);
        });
        button8.setOnClickListener(x -> {
            mInputText += "8";
            input.getEditText().setText(mInputText);
        });
        button9.setOnClickListener(x -> {
            mInputText += "9";
            input.getEditText().setText(mInputText);
        });

        buttonDel.setOnClickListener(x -> {
            // Deleting on an empty entry changes nothing.
            if (mInputText.length() > 0) {
                mInputText = mInputText.substring(0, mInputText.length() - 1);
            }
            input.getEditText().setText(mInputText);
        });

        buttonOk.setOnClickListener(x -> {
            // A true result also covers the fake-OTP path in validate, so the dialog closes then
            // too.
            if (validate(mInputText)) {
                mAlertDialog.dismiss();
            } else {
                // From the fifth failure updateTryCount sets a lockout, so the keypad closes and
                // the countdown dialog appears.
                if (PinAlert.isTimeout()) {
                    PinAlert.showTimeoutDialog();
                    mAlertDialog.dismiss();

                }
                // Field, hint and buffer are reset so the next attempt starts empty.
                input.getEditText().setText("");
                input.setHint(R.string.wrong_pin_code_error);
                mInputText = "";
            }
        });

    }

    public void show() {
        mAlertDialog.show();
    }

    /**
     * A readable key means success. Otherwise, a non-blank PIN with a failure handler and the
     * FakeOTPRight user right calls fail and returns true, and every other failure returns false.
     * Every failure counts one try.
     */
    private Boolean validate(String pin) {
        Trace.i(1,">> PinAlertFragment::validate");
        String privateKey = (new AndroidSecret(mContext, pin)).readPrivateKey();

        if (privateKey == null || privateKey.isEmpty()) {
            if (mFailureHandler != null && pin.equals("") == false && pin.replaceAll("\\s", "").equals("") == false) {
                Trace.i(" PinAlertFragment validate failure => generate faux otp ");
                // The static context must be an Activity here, or the cast throws
                // ClassCastException.
                Settings settings = new Settings((Activity) PinNumeric.mContext);

                if (settings.getUserRight(Settings.UserRight.FakeOTPRight) == true) {
                    PinAlert.updateTryCount();
                    mFailureHandler.fail();
                    Trace.i(2,"<< PinAlertFragment::validate Fake otp return TRUE");
                    return true;
                }
                PinAlert.updateTryCount();
                Trace.i(2,"<< PinAlertFragment::validate - failed");
                return false;
            }
        } else {
            Trace.i("PinAlertFragment validate success ");
            // Caching and resetting happen before the success handler runs, so the handler sees a
            // cleared counter.
            PinAlert.cache.put(PinAlert.PRIVATE_KEY_CACHE, privateKey);
            PinAlert.resetTryCount();

            if (mSuccessHandler != null) {
                mSuccessHandler.success(privateKey);
            }
            Trace.i(2,"<< PinAlertFragment::validate return TRUE");
            return true;
        }
        // Reached for an empty or blank PIN or when there is no failure handler; e.g. pin ""
        // counts a try and returns false.
        PinAlert.updateTryCount();
        Trace.i(2,"<< PinAlertFragment::validate - failed");
        return false;
    }
}
