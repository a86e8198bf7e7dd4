/*
 * Shows a text PIN dialog whose OK button tries to open the stored private key with the typed PIN.
 * The reaction to a correct PIN is left to a subclass through success. The constructor builds the
 * dialog, and the onShow listener wires the buttons once they exist. validate decides the outcome
 * and updates PinAlert's shared try counter and key cache, then the dialog either closes or clears
 * the field for another attempt. The failure and cancel callbacks come from the caller and may be
 * null.
 */
package net.caltebex.ssox.pin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.Trace;

public abstract class Pin {
    /**
     * Created once in the constructor and reused by show, so showing again reuses the same view
     * and listeners.
     */
    private AlertDialog mAlertDialog;
    private Context mContext;

    PinAlert.Cancel mCancelHandler;
    PinAlert.Failure mFailureHandler;

    public Pin(Context context, PinAlert.Failure failureHandler, PinAlert.Cancel cancelHandler, String message) {

        mContext = context;
        mFailureHandler = failureHandler;
        mCancelHandler = cancelHandler;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogview = factory.inflate(R.layout.pin_alert_layout, null);

        // Both buttons get null listeners here and their real ones in onShow, because buttons
        // handled through the builder always dismiss the dialog, which would close it even on a
        // wrong PIN.
        builder.setTitle(R.string.pin_dialog_title).setMessage(message).setView(dialogview).setCancelable(true).setPositiveButton(context.getString(R.string.MSG_GLOBAL_OK_BTN), null).setNegativeButton(context.getString(R.string.MSG_GLOBAL_CANCEL_BTN), null);

        mAlertDialog = builder.create();
        // getButton only returns the buttons after the dialog is shown, so the listeners are
        // attached here rather than in the constructor.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                final EditText input = dialogview.findViewById(R.id.pinEditText);
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                input.requestFocus();


                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A true result closes the dialog. validate also returns true on its
                        // failure-handler path, not only for a correct PIN.
                        if (validate(input.getText().toString())) {
                            mAlertDialog.dismiss();
                        } else {

                            // From the fifth counted failure updateTryCount sets a lockout, so
                            // this prompt closes and the countdown dialog takes over.
                            if (PinAlert.isTimeout()) {
                                PinAlert.showTimeoutDialog();
                                mAlertDialog.dismiss();

                            }
                            input.getText().clear();
                            SharedPreferences settings = mContext.getSharedPreferences(AndroidSecret.SECRET_SETTING_NAME, Context.MODE_PRIVATE);
                            // The v2 wrong-PIN text is used only when secret_settings holds a
                            // non-empty private_key and the device runs Android 10; every other
                            // case gets the standard text.
                            if (settings.getString(AndroidSecret.KEY_PRIVATE_KEY, "").isEmpty() == false && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
                            {
                                mAlertDialog.setMessage(context.getString(R.string.wrong_pin_code_error_v2));
                            }
                            else
                            {
                                mAlertDialog.setMessage(context.getString(R.string.wrong_pin_code_error));
                            }

                        }
                    }
                });

                b = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then notifies; with a null cancel handler the dialog
                        // just closes.
                        mAlertDialog.dismiss();
                        if (mCancelHandler != null) {
                            mCancelHandler.cancel();
                        }
                    }
                });

            }
        });

    }

    public void show() {
        mAlertDialog.show();
    }


    /**
     * The PIN is checked only by whether AndroidSecret can read a non-empty private key with it;
     * there is no separate comparison.
     */
    private Boolean validate(String pin) {
        Trace.i(1,">> Pin::validate Pin: ");
        String privateKey = (new AndroidSecret(mContext, pin)).readPrivateKey();

        if (privateKey == null || privateKey.isEmpty()) {
            // Only a non-blank PIN reaches the failure handler, so "12 3" does and "  " does not.
            // That path still counts a try but returns true, so the dialog closes.
            if (mFailureHandler != null && pin.equals("") == false && pin.replaceAll("\\s", "").equals("") == false) {
                PinAlert.updateTryCount();
                mFailureHandler.fail();
                Trace.i(" Pin validate failure => generate faux otp ");
                Trace.i(2,"<< Pin::validate return TRUE");
                return true;
            }
            PinAlert.updateTryCount();
            Trace.i(2,"<< Pin::validate return FALSE");
            return false;
        }
        // On success the key is cached for PinAlert's Cache mode, and the try count and lockout
        // are cleared before the subclass receives the key.
        PinAlert.cache.put(PinAlert.PRIVATE_KEY_CACHE, privateKey);
        PinAlert.resetTryCount();

        success(privateKey);
        Trace.i(2,"<< Pin::validate return TRUE");
        return true;
    }

    public abstract void success(String privateKey);

}
