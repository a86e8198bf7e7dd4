/*
 * Runs a biometric prompt and, on success, hands the stored private key to the subclass through
 * success(). It calls cancel() when the user gives up or no key exists. After a successful scan
 * with nothing stored under "private_key_2" in "secret_settings", it first asks for a PIN, through
 * a numeric keypad or a text dialog depending on XPin.IsNumeric(). It then saves the key with that
 * PIN and only afterwards reports success. Callers construct it with a fragment or an activity
 * context and call authenticate(); all callbacks run on the main thread.
 */
package net.caltebex.ssox.pin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XPin;

/**
 * Subclasses decide what happens on success and on cancel; biometric errors other than the
 * negative button call neither.
 */
public abstract class BiometricsHelper {

    private Context mContext;
    private Fragment mFragment;
    private int mAttempts;
    /**
     * Private key read after a successful scan, held so that the PIN dialogs can save it once a
     * PIN is entered.
     */
    private String mPrivateKey;

    public abstract void success(String privateKey);

    public abstract void cancel();

    public PinAlert.Failure failure;

    /**
     * With only a context, the prompt is later built on that context cast to FragmentActivity, so
     * the context must be one.
     */
    public BiometricsHelper(Context context) {
        this.mContext = context;
        this.mAttempts = 0;
    }

    /**
     * The context is taken from the fragment now, so the fragment must already be attached,
     * otherwise the context is null.
     */
    public BiometricsHelper(Fragment fragment) {
        this.mContext = fragment.getContext();
        this.mFragment = fragment;
        this.mAttempts = 0;
    }

    public void authenticate() {
        // Each call builds a new prompt and callback, but mAttempts is not reset, so rejections
        // add up across calls on the same helper.
        instanceOfBiometricPrompt().authenticate(getPromptInfo());
    }

    private BiometricPrompt instanceOfBiometricPrompt(){
        // The main-thread executor lets the callbacks show dialogs directly.
        Executor executor = ContextCompat.getMainExecutor(mContext);

        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Only the negative button, labelled for PIN use, maps to cancel(); other errors
                // such as a timeout or lockout are ignored here.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    cancel();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                AndroidSecret secret = new AndroidSecret(mContext, null);
                String privateKey = secret.readPrivateKey();
                // A missing or empty stored key ends the flow with cancel() even though the scan
                // succeeded.
                if (null == privateKey || privateKey.isEmpty()) {
                    cancel();
                }
                else {
                    mPrivateKey = privateKey;
                    SharedPreferences preferences = mContext.getSharedPreferences("secret_settings", Context.MODE_PRIVATE);
                    String secretPin = preferences.getString("private_key_2", "");

                    // An empty or absent "private_key_2" entry routes to a PIN dialog, which saves
                    // the key with the PIN and then calls success; any stored value skips straight
                    // to success.
                    if (secretPin.isEmpty()) {
                        if (XPin.IsNumeric()) {
                            showPinNumericAlert();
                        } else {
                            showPinAlert();
                        }
                    } else {
                        BiometricsHelper.this.success(privateKey);
                    }
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                // A rejected finger or face does not end the prompt: the first three rejections
                // only count, and the fourth, with mAttempts already 3, stops the prompt and calls
                // cancel().
                if (mAttempts < 3){
                    mAttempts++;
                } else {
                    instanceOfBiometricPrompt().cancelAuthentication();
                    cancel();
                }
            }

        };
        BiometricPrompt biometricPrompt;

        if (mFragment != null) {
            biometricPrompt = new BiometricPrompt(mFragment, executor, authenticationCallback);

        } else {
            biometricPrompt = new BiometricPrompt((FragmentActivity) mContext, executor, authenticationCallback);
        }

        return biometricPrompt;
    }

    /**
     * Digits typed on the numeric keypad so far; the digit buttons append to it, the delete button
     * trims it, and its value is what gets saved as the PIN.
     */
    String mInputText = "";

    private void showPinNumericAlert () {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.pin_alert_fragment, null);
        TextView dialogInfos = dialogView.findViewById(R.id.dialogMessage);
        dialogInfos.setText(mContext.getString(R.string.msg_biometric_helper_ask_enter_pin));
        EditText input = dialogView.findViewById(R.id.pinEditText);
        // Not focusable, so no soft keyboard appears and the field only mirrors the on-screen
        // keypad.
        input.setFocusable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        Button button0 = dialogView.findViewById(R.id.button0);
        Button button1 = dialogView.findViewById(R.id.button1);
        Button button2 = dialogView.findViewById(R.id.button2);
        Button button3 = dialogView.findViewById(R.id.button3);
        Button button4 = dialogView.findViewById(R.id.button4);
        Button button5 = dialogView.findViewById(R.id.button5);
        Button button6 = dialogView.findViewById(R.id.button6);
        Button button7 = dialogView.findViewById(R.id.button7);
        Button button8 = dialogView.findViewById(R.id.button8);
        Button button9 = dialogView.findViewById(R.id.button9);
        Button buttonOk = dialogView.findViewById((R.id.buttonOK));
        Button buttonDelete = dialogView.findViewById((R.id.deleteButton));

        // Each digit button appends its digit and redisplays the whole string, so pressing 1, 2, 3
        // shows "123".
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "0";
                input.setText(mInputText);
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "1";
                input.setText(mInputText);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "2";
                input.setText(mInputText);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "3";
                input.setText(mInputText);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "4";
                input.setText(mInputText);
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "5";
                input.setText(mInputText);
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "6";
                input.setText(mInputText);
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "7";
                input.setText(mInputText);
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "8";
                input.setText(mInputText);
            }
        });

        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mInputText + "9";
                input.setText(mInputText);
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on an empty entry leaves it empty rather than calling substring with a
                // negative end; after "123" it gives "12".
                if (mInputText.length() > 0) {
                    mInputText = mInputText.substring(0, mInputText.length() -1);
                }
                input.setText(mInputText);
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is saved together with the typed PIN, the PIN is saved as well, and
                // success is called only after the dialog closes; the PIN length is not checked,
                // so an empty entry is saved as is.
                AndroidSecret secret = new AndroidSecret(mContext);
                secret.savePrivateKey(BiometricsHelper.this.mPrivateKey, mInputText);
                secret.save(mInputText);
                alertDialog.dismiss();
                success(mPrivateKey);
            }
        });
    }

    private void showPinAlert () {
        // Unlike the keypad dialog, this uses the platform AlertDialog with a free-text field and
        // the soft keyboard.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.pin_alert_layout, null);
        builder.setTitle(R.string.pin_dialog_title)
                .setMessage(mContext.getString(R.string.msg_biometric_helper_ask_enter_pin))
                .setView(dialogView)
                .setPositiveButton(mContext.getString(R.string.MSG_GLOBAL_OK_BTN), null);
        final android.app.AlertDialog alertDialog = builder.create();
        // Override the default OK behavior to save the PIN before closing
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Focus on the PIN field and show the keyboard
                final EditText input = dialogView.findViewById(R.id.pinEditText);
                // --- show keyboard
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                input.requestFocus();
                // getButton returns the button only once the dialog is shown, which is why this
                // runs in the show listener; replacing the click listener also stops the default
                // automatic dismiss, so the dialog closes only after saving.
                Button okBtn = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AndroidSecret secret = new AndroidSecret(mContext);
                        // Same save order as the keypad dialog, but the text field's content is
                        // used as the PIN.
                        secret.savePrivateKey(BiometricsHelper.this.mPrivateKey, input.getText().toString());
                        secret.save(input.getText().toString());
                        alertDialog.dismiss();
                        success(mPrivateKey);
                    }
                });
            }
        });
        alertDialog.show();
    }

    private BiometricPrompt.PromptInfo getPromptInfo() {
        // No confirmation tap is needed after a passive biometric match, and the builder requires
        // the negative button text when device credentials are not allowed; pressing that button
        // arrives as ERROR_NEGATIVE_BUTTON.
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mContext.getString(R.string.biometricprompt_ssox_authentication))
                .setSubtitle(mContext.getString(R.string.biometricprompt_subtitile))
                .setConfirmationRequired(false)
                .setNegativeButtonText("Utiliser Code Pin")
                .build();
    }

}
