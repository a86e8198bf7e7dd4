/*
 * Coordinates how the app obtains the user's private key. It returns a cached key, reads the key
 * directly when no PIN is configured, or opens a text or numeric PIN dialog. Most state is static
 * and shared with Pin, PinNumeric and the biometric helpers: the key cache, the behaviour mode,
 * the context, and the failed-try counter with its lockout deadline. Callers construct an
 * instance, optionally call setPinBehavior, then call show, and results come back through the
 * Success, Cancel and Failure callbacks.
 */
package net.caltebex.ssox.pin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.settings.Trace;

public class PinAlert {


    public enum PinBehavior {
        Cache,
        Ask,
        Lock
    }

    /**
     * Static, so every constructor resets it to Ask for all instances; setPinBehavior must be
     * called after construction for Cache mode to take effect.
     */
    private static PinBehavior pinBehavior;
    /**
     * A single shared instance that Pin, PinNumeric and the helpers fill with the decrypted key
     * under PRIVATE_KEY_CACHE.
     */
    public static ExpiringLruCache<String, String> cache = new ExpiringLruCache<>(1, 60000L);

    private Fragment mFragment;
    Success mSuccessHandler;
    private Cancel mCancelHandler;
    private Failure mFailureHandler;

    public static final String PRIVATE_KEY_CACHE = "private_key_cache";
    /**
     * Static and set by every constructor, so the most recently constructed PinAlert decides the
     * context used by showTimeoutDialog and showTouchIDAuthentication.
     */
    private static Context mContext;

    // Biometric authentication

    private static BiometricManager mBiometricManager;
    /**
     * Set only by showTouchIDAuthentication and never cleared in this class.
     */
    private static boolean isBiometricDesactivated = false;

    //PIN code Counter
    static int mTryCount = 0;


    public interface Success {
        void success(String privateKey);
    }

    public interface Cancel {
        void cancel();
    }

    public interface Failure {
        void fail();
    }

    public void setPinBehavior(PinBehavior mode) {
        pinBehavior = mode;
    }


    public PinAlert(Context context, Success successHandler) {
        mContext = context;
        pinBehavior = PinBehavior.Ask;
        mSuccessHandler = successHandler;

        // Only this constructor and the Fragment one set the biometric manager; the other
        // constructors leave whatever an earlier instance stored, possibly null.
        mBiometricManager = BiometricManager.from(mContext);
    }

    public PinAlert(Fragment fragment, Success successHandler) {
        this.mFragment = fragment;
        mContext = fragment.getContext();
        pinBehavior = PinBehavior.Ask;
        this.mSuccessHandler = successHandler;

        mBiometricManager = BiometricManager.from(mContext);
    }

    /**
     * No cancel handler is kept here, so the text dialog's Cancel button just closes it.
     */
    public PinAlert(Context context, Success successHandler, Failure failureHandler) {
        mContext = context;
        pinBehavior = PinBehavior.Ask;
        this.mSuccessHandler = successHandler;
        this.mFailureHandler = failureHandler;
    }

    public PinAlert(Context context, Success successHandler, Cancel cancelHandler) {
        mContext = context;
        pinBehavior = PinBehavior.Ask;
        mSuccessHandler = successHandler;
        mCancelHandler = cancelHandler;
    }

    public void show() {
        // Check if timeout is active
        if (isTimeout()) {
            showTimeoutDialog();
            return;
        }        
        // Runs only after the lockout check, so a cached key is not returned during a timeout. In
        // Cache mode with a key present, no dialog appears at all.
        if (pinBehavior == PinBehavior.Cache && cache.get(PRIVATE_KEY_CACHE) != null) {
            if (mSuccessHandler != null) {
                mSuccessHandler.success(cache.get(PRIVATE_KEY_CACHE));
            }
            Trace.i("PinAlert privateKey est dans le cache");
            return;
        }

        if (!SSOX.isPinCode()) {
            // Without a PIN code the key is read with an empty PIN, and the result goes to the
            // cache and to the success handler as read.
            String privateKey = (new AndroidSecret(mContext, "")).readPrivateKey();

            cache.put(PRIVATE_KEY_CACHE, privateKey);
            if (mSuccessHandler != null) {
                mSuccessHandler.success(privateKey);
            }
        } else {

            // Only evaluates biometric availability and may set isBiometricDesactivated; the PIN
            // dialog is then chosen by XPin.IsNumeric.
            showTouchIDAuthentication();


            if (XPin.IsNumeric()) {
                showPinNumericAlert();
            }
            else
                { showPinAlert();}



        }
    }

    /**
     * Same as showPinAlert but with a message saying biometrics were deactivated.
     */
    private void showPinAlertWithInfo() {
        Pin pinAlert = new Pin(mContext, mFailureHandler, mCancelHandler, mContext.getString(R.string.msg_pin_alert_biometric_desactivated)) {
            @Override
            public void success(String privateKey) {
                if (mSuccessHandler != null) {
                    mSuccessHandler.success(privateKey);
                }
            }
        };
        pinAlert.show();
    }

    private void showPinNumericAlertWithInfo() {

        PinNumeric pinNumeric = new PinNumeric(mContext, mSuccessHandler, mFailureHandler, mContext.getString(R.string.msg_pin_alert_biometric_desactivated));
        pinNumeric.show();
    }

     final void showPinNumericAlert() {
        PinNumeric pinNumeric = new PinNumeric(mContext, mSuccessHandler, mFailureHandler, null);
        pinNumeric.show();
    }


     final void showPinAlert() {

        Pin pinAlert = new Pin(mContext, mFailureHandler, mCancelHandler, "") {
            @Override
            public void success(String privateKey) {
                PinAlert.resetTryCount();
                if (mSuccessHandler != null) {
                    mSuccessHandler.success(privateKey);
                }
            }
        };
        pinAlert.show();
    }


    /**
     * Reports whether biometric unlock can be offered. With BIOMETRIC_SUCCESS it is true when a
     * biometric_private_key_2 entry exists or no private_key_2 entry exists. A private_key_2 entry
     * without a biometric key yields false and marks biometrics as deactivated. Any other status,
     * including no enrolled biometrics, yields false.
     */
    public static boolean showTouchIDAuthentication() {

        // Null when no instance has yet been built with the Context-only or Fragment constructor.
        if (mBiometricManager == null)
            return false;

        boolean isTouchIdSupported = true;
        switch (mBiometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:

                SharedPreferences settings = mContext.getSharedPreferences(AndroidSecret.SECRET_SETTING_NAME, Context.MODE_PRIVATE);
                if (settings.getString(AndroidSecret.KEY_BIOMETRIC_PRIVATE_KEY_V2, "").isEmpty() == false) {
                    isTouchIdSupported = true;
                } else if (settings.getString(AndroidSecret.KEY_PRIVATE_KEY_V2, "").isEmpty()) {
                    isTouchIdSupported = true;
                }
                else
                {
                    isTouchIdSupported = false;
                    isBiometricDesactivated = true;
                }

                break;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                isTouchIdSupported = false;
                break;

            default:
                isTouchIdSupported = false;
                break;
        }
        return isTouchIdSupported;
    }

    /**
     * Clears the lockout together with the counter, so a correct PIN ends any pending timeout.
     */
    public static void resetTryCount() {
        mTryCount = 0;
        mTimeout = 0;
    }

    /**
     * Lockouts are set on exact counts: the 5th failure locks for 30 s, the 10th for 60 s, and
     * every failure after the 10th for 300 s, while failures 6 to 9 set nothing new. E.g. at
     * mTryCount 4 a failure makes it 5 and sets mTimeout to now + 30000.
     */
    public static void updateTryCount() {
        mTryCount++;
        if (mTryCount == 5) {
            mTimeout = System.currentTimeMillis() + 30000; // 30 secondes
        } else if (mTryCount == 10) {
            mTimeout = System.currentTimeMillis() + 60000; // 1 minute
        } else if (mTryCount > 10) {
            mTimeout = System.currentTimeMillis() + 300000; // 5 minutes
        }
    }

    /**
     * Epoch milliseconds at which the lockout ends; 0 means no lockout.
     */
    private static long mTimeout = 0;

    /**
     * An expired deadline is reset to 0 when read, so later calls skip the clock check.
     */
    public static boolean isTimeout() {
        if (mTimeout <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime >= mTimeout) {
            mTimeout = 0;
            return false;
        }
        return true;
    }

    public static void showTimeoutDialog() {
        // Computed before the dialog is built; e.g. 29600 ms remaining shows as 29 s through
        // integer division.
        long remainingTime = mTimeout - System.currentTimeMillis();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setTitle("Trop de tentatives erronées");
        builder.setMessage(String.format("Vous avez atteint le nombre maximal de tentatives. Veuillez réessayer dans %s s.", remainingTime / 1000));
        AlertDialog dialog = builder.create();

        // Ticks every 1000 ms over the remaining time; its callbacks replace the dialog's
        // message, and the OK button stops it.
        CountDownTimer countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                dialog.setMessage(String.format("Vous avez atteint le nombre maximal de tentatives. Veuillez réessayer dans %s s.", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                dialog.setMessage("Vous pouvez maintenant réessayer.");
            }
        };

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                countDownTimer.cancel();
            }
        });

        dialog.show();
        // Started after show, so the countdown begins once the dialog is visible.
        countDownTimer.start();
    }

}
