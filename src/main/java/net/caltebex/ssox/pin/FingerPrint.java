/*
 * Base class for unlocking the stored private key by fingerprint or by PIN; subclasses decide the
 * outcome through success, which receives the decrypted key, and through cancel. fingerprint
 * checks the permission, shows the touch prompt and starts FingerprintManager authentication. Its
 * callback reads the key and calls success or cancel, and each failed read re-shows a try-again
 * dialog until the attempt counter reaches three. validate handles the PIN path the same way, with
 * an optional failure handler for wrong non-blank PINs.
 */
package net.caltebex.ssox.pin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.Trace;

public abstract class FingerPrint {

  /**
   * Counts prompts shown across calls to fingerprint; nothing in this class resets it.
   */
  private int mAttempts = 0;
  private FingerprintManager mFingerprintManager;
  private AlertDialog mTouchAlertDialog;
  private AlertDialog mAlertDialog;
  private Context mContext;

  /**
   * Optional handler; when it is null, a wrong PIN only makes validate return false.
   */
  public PinAlert.Failure failure;

  /**
   * Looks up the fingerprint service and configures a PIN dialog builder with pin_alert_layout and
   * OK and Cancel buttons that have no listeners.
   */
  public FingerPrint( Context context) {
    mContext = context;
    mFingerprintManager = (FingerprintManager)
        mContext.getSystemService( Context.FINGERPRINT_SERVICE );

    AlertDialog.Builder lBuilder = new AlertDialog.Builder(context);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.pin_alert_layout, null);
    EditText pinEditText = view.findViewById(R.id.pinEditText);
    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (lManager != null) {
      lManager.showSoftInput(pinEditText, 0);
    }

    lBuilder.setTitle( R.string.pin_dialog_title )
            .setMessage("")
            .setView(view)
            .setCancelable( true )
            .setPositiveButton(mContext.getString( R.string.MSG_GLOBAL_OK_BTN ),
                    null )
            .setNegativeButton(mContext.getString( R.string.MSG_GLOBAL_CANCEL_BTN ),
                    null);

    AlertDialog.Builder lAlertDialog;
    lAlertDialog = new AlertDialog.Builder( context );
    // The touch prompt that fingerprint shows while the sensor listens.
    mTouchAlertDialog = lAlertDialog.setTitle( R.string.authenticate_to_ssox )
            .setMessage( R.string.biometricprompt_subtitile )
            .setCancelable( true )
            .create();
  }

  /**
   * Checks the permission, the hardware and the enrolled fingerprints, but both outcomes end in
   * cancel(); only the trace differs.
   */
  public void show() {
    Trace.i(1,">> Pin::show");
    if (( ActivityCompat.checkSelfPermission( mContext,
        Manifest.permission.USE_FINGERPRINT )
        == PackageManager.PERMISSION_GRANTED )
        && mFingerprintManager.isHardwareDetected()
        && mFingerprintManager.hasEnrolledFingerprints())  {
      Trace.i("Pin BuildConfig: true");
      cancel();
    }
    else {
      cancel();
    }
    Trace.i(2,"<< Pin::show");
  }

  /**
   * A non-empty decrypted key calls success and returns true. Otherwise, if a failure handler is
   * set and the PIN is non-empty after removing whitespace, failure.fail() runs and true is still
   * returned; e.g. "  " strips to "" and returns false.
   */
  private Boolean validate(String pPin) {
    Trace.i(1,">> Pin::validate");

    AndroidSecret secret = new AndroidSecret(mContext,pPin);
    String privateKey = secret.readPrivateKey();

    if ( privateKey != null && !privateKey.isEmpty()) {
      Trace.i(" Pin validate success ");
      success( privateKey );
      Trace.i(2,"<< Pin::validate return TRUE");
      return true;
    }
    else if ( failure != null
        && !pPin.equals("")
        && !pPin.replaceAll("\\s","").equals("")) {
          failure.fail();

        Trace.i(" Pin validate failure => generate faux otp ");

        Trace.i(2,"<< Pin::validate return TRUE");
        return true;
    }
    Trace.i(2,"<< Pin::validate return FALSE");
    return false;
  }

  public abstract void success( String decryptedData );

  public void fingerprint() {
    Trace.i(1,">> Pin::fingerPrint");
    if ( ActivityCompat.checkSelfPermission( mContext,
        Manifest.permission.USE_FINGERPRINT )
        != PackageManager.PERMISSION_GRANTED ) {
      Trace.i(" USE_FINGERPRINT permission is not granted.");
      return;
    }
    // Cancelling this signal routes to cancel(), so the subclass hears about it the same way as
    // any other abandonment.
    CancellationSignal lCancellationSignal = new CancellationSignal();
    lCancellationSignal.setOnCancelListener(
        new CancellationSignal.OnCancelListener() {
          @Override
          public void onCancel() {
            cancel();
          }
        } );

    FingerprintManager.AuthenticationCallback lAuthenticationCallback  =
        new FingerprintManager.AuthenticationCallback() {
          @Override
          public void onAuthenticationSucceeded(
              FingerprintManager.AuthenticationResult result ) {
            Trace.i(" Authentication by finger print is succeeded.");
            mTouchAlertDialog.dismiss();

            // After a fingerprint match the key is read with a null PIN; a null or empty result
            // goes to cancel rather than success.
            AndroidSecret secret = new AndroidSecret(mContext,null);
            String privateKey = secret.readPrivateKey();

            if ( privateKey != null && !privateKey.isEmpty()) {
              success(privateKey);
            }
            else {
              cancel();
            }
          }

          @Override
          public void onAuthenticationFailed() {
            Trace.e(" Authentication by finger print is failed.");

            mTouchAlertDialog.dismiss();
            // The first prompt sets mAttempts to 1. Failures at 1 and 2 show a new try-again
            // dialog and raise it to 2 and 3, and a third failure cancels the signal.
            if ( mAttempts < 3 ) {
              AlertDialog.Builder lAlertDialog;

              lAlertDialog = new AlertDialog.Builder( mContext );
              lAlertDialog.setTitle( mContext.getString(
                  R.string.try_again ))
                  .setMessage( mContext.getString(
                      R.string.authenticate_to_ssox ))
                  .setCancelable( true )
                  .setNegativeButton( mContext.getString(
                      R.string.MSG_GLOBAL_CANCEL_BTN),
                      null );
              mTouchAlertDialog = lAlertDialog.create();
              mTouchAlertDialog.setOnShowListener(
                  new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow( DialogInterface pDialogInterface ) {
                      // The Cancel button is fetched in onShow because AlertDialog creates its
                      // buttons only when it is shown; its listener dismisses the dialog and then
                      // cancels the signal, which stops the sensor and calls cancel.
                      mTouchAlertDialog.getButton(
                          DialogInterface.BUTTON_NEGATIVE )
                          .setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View pView ) {
                              mTouchAlertDialog.dismiss();
                              lCancellationSignal.cancel();
                            }
                          });
                    }
                  });
              mTouchAlertDialog.show();
              mAttempts++;
            }
            else {
              lCancellationSignal.cancel();
            }
          }
        };

    mTouchAlertDialog.show();
    mAttempts++;
    // Authentication runs without a crypto object, and its outcome arrives only through the
    // callback above.
    mFingerprintManager.authenticate( null,
        lCancellationSignal, 0, lAuthenticationCallback, null );
    Trace.i(2,"<< Pin::fingerPrint");
  }

  public abstract void cancel() ;

}
