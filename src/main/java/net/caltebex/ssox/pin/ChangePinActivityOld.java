/*
 * Lets the user change the PIN that protects a stored private key, using three text fields for the
 * old PIN, the new PIN and the confirmation. onSaveInstanceState writes the field contents to the
 * bundle and onCreate reads them back, so typed values survive a configuration change. When
 * numeric PINs are configured, the fields switch to number input and onResume keeps the system
 * keyboard hidden. onClick proves the old PIN by decrypting the private key with it, checks the
 * new PIN, then re-encrypts the key and records whether a PIN is now set. popupMessage shows every
 * refusal in the same titled dialog.
 */
package net.caltebex.ssox.pin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.keyboard.CustomKeyboardView;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XExtraDataFile;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.settings.Trace;

public class ChangePinActivityOld extends AppCompatActivity {

  private CustomKeyboardView mCustomKeyboardView;

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    Trace.i(1,">> ChangePinActivity::onSaveInstanceState savedInstanceState: " + savedInstanceState);
      super.onSaveInstanceState(savedInstanceState);

      // The raw field text is read here because the activity may be destroyed next; the three
      // bundle keys written below must match the ones onCreate reads back.
      String oldPin = ((TextView) findViewById(R.id.old_pin_code)).getEditableText().toString();
      String newPin = ((TextView) findViewById(R.id.pin_code)).getEditableText().toString();
      String confirmation = ((TextView) findViewById(R.id.pin_code_confirmation)).getEditableText().toString();

      Trace.i(" ChangePinActivity::onSaveInstanceState saving pin fields");
      savedInstanceState.putString("oldPin", oldPin);

      savedInstanceState.putString("newPin", newPin);

      savedInstanceState.putString("confirmPin", confirmation);

    Trace.i(2,"<< ChangePinActivity::onSaveInstanceState");
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Trace.i(1,">> ChangePinActivity::onCreate savedInstanceState: " + savedInstanceState);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_change_pin);
      MaterialToolbar myToolbar = findViewById(R.id.change_pin_toolbar);
      setSupportActionBar(myToolbar);
      ActionBar ab = getSupportActionBar();
      ab.setDisplayHomeAsUpEnabled(true);

      String oldPin = "";
      String newPin = "";
      String confirmation = "";

      // A null bundle means a fresh start, so all three fields begin empty; on recreation the
      // values written by onSaveInstanceState are put back.
      if (savedInstanceState!=null){
          oldPin = savedInstanceState.getString("oldPin");
          newPin= savedInstanceState.getString("newPin");
          confirmation = savedInstanceState.getString("confirmPin");
      }
      TextInputEditText oldPinView = findViewById(R.id.old_pin_code);
      TextInputEditText newPinView = findViewById(R.id.pin_code);
      TextInputEditText confirmationView = findViewById(R.id.pin_code_confirmation);

      // Masks the typed characters of all three fields.
      oldPinView.setTransformationMethod(new PasswordTransformationMethod());
      newPinView.setTransformationMethod(new PasswordTransformationMethod());
      confirmationView.setTransformationMethod(new PasswordTransformationMethod());

      mCustomKeyboardView = findViewById(R.id.customKeyboardView);

      oldPinView.setText(oldPin);
      newPinView.setText(newPin);
      confirmationView.setText(confirmation);

      // Numeric mode restricts the fields to digits; onResume pairs this by keeping the soft
      // keyboard hidden.
      if (XPin.IsNumeric()) {
        oldPinView.setInputType(InputType.TYPE_CLASS_NUMBER);
        newPinView.setInputType(InputType.TYPE_CLASS_NUMBER);
        confirmationView.setInputType(InputType.TYPE_CLASS_NUMBER);
      }
    Trace.i(2,"<< ChangePinActivity::onCreate");
  }

  @Override
  public void onResume() {
    Trace.i("onResume of SetPinFragment");
      // In numeric mode the system soft keyboard is hidden every time the activity resumes, not
      // only on first creation.
      if (XPin.IsNumeric()) {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }
      super.onResume();

  }




  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Trace.i(1,">> ChangePinActivity::onCreateOptionsMenu Menu: " + menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.pin_policy, menu);
    Trace.i(2,"<< ChangePinActivity::onCreateOptionsMenu");
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Trace.i(1,">> ChangePinActivity::onOptionsItemSelected item: " + item.getItemId());
    int itemId = item.getItemId();
    // Help shows the configured PIN policy from XExtraDataFile, the same dialog onClick shows when
    // a forced PIN breaks the policy.
    if (itemId == R.id.help) {
        Trace.i(" ChangePinActivity::onOptionsItemSelected Help item");
          XExtraDataFile eda = new XExtraDataFile();
          PinPolicyAlertKt.showPinPolicy(ChangePinActivityOld.this,eda.GetPinPolicy() );
      Trace.i(2,"<< ChangePinActivity::onOptionsItemSelected");
      return true;
    }
    // Home navigates up to the parent in the same task; any other item is left to the superclass.
    if (itemId == R.id.home) {
        Trace.i(" ChangePinActivity::onOptionsItemSelected Home item");
        NavUtils.navigateUpFromSameTask(this);
      Trace.i(2,"<< ChangePinActivity::onOptionsItemSelected");
      return true;
    }
    Trace.i(2,"<< ChangePinActivity::onOptionsItemSelected");
    return super.onOptionsItemSelected(item);
  }

    /**
     * The View argument is only traced. Checks run in a fixed order: the old PIN first, then a
     * forced PIN must be non-empty, the new PIN must equal the confirmation, and a forced PIN must
     * pass the policy; nothing is written until all of them pass.
     */
    public void onClick(View v) {

      Trace.i(1,">> ChangePinActivity::onClick View: " + v);
      String oldPin = ((TextView) findViewById(R.id.old_pin_code)).getEditableText().toString();
      String newPin = ((TextView) findViewById(R.id.pin_code)).getEditableText().toString();
      String confirmation = ((TextView) findViewById(R.id.pin_code_confirmation)).getEditableText().toString();

      if (newPin==null)
        newPin="";
      if (confirmation == null)
        confirmation = "";
      Trace.i("ChangePinActivity pin fields read");
      boolean force = XPin.IsForced();
      Trace.i(" XPin.isForced: " + force);

      // The old PIN is the key to the stored secret; a non-null, non-empty decrypted private key
      // is the only proof that it was right.
      AndroidSecret secret = new AndroidSecret(ChangePinActivityOld.this,oldPin);
      String privateKey = secret.readPrivateKey();

      if (privateKey != null && !privateKey.isEmpty()) {
        // When PINs are not forced, an empty new PIN is accepted; e.g. new PIN and confirmation
        // both "" pass every check and clear the PIN.
        if (force && newPin.equals("")) {
          Trace.i(" Force Pin code  and newPin empty => please enter new pin");
          popupMessage(getString(R.string.enter_new_pin_code));
        } else if (!newPin.equals(confirmation)) {
          Trace.i(" New pin is not equal confirmation ");
          popupMessage(getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL));
        } else if (force && !XPin.CheckPinPolicy(newPin)) {
          Trace.i(" isForced and new pin not conformed to the pin policy  => Show pin policy");
          XExtraDataFile eda = new XExtraDataFile();
            PinPolicyAlertKt.showPinPolicy(ChangePinActivityOld.this,eda.GetPinPolicy() );
        } else {
          Trace.i(" oldPin, newPin and confirmation OK" );
          // The private key is re-saved under the new PIN before the secret itself is saved, and
          // SSOX is told whether a PIN is now in use; with a new PIN of "" it is set to false.
          secret.savePrivateKey(privateKey, newPin);
          secret.save(newPin);
          SSOX.setIsPinCode(!newPin.isEmpty());

          // AlertDialog
          final AlertDialog alertDialog = new AlertDialog.Builder(ChangePinActivityOld.this).create();
          // Set Title
          alertDialog.setTitle(getString(R.string.pin_code_reset));
          // set dialog message
          alertDialog.setMessage(getString(R.string.pin_code_confirmation));
          // set positive button for Ok message
          alertDialog.setButton(getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                    // OK closes the dialog and then the activity, so the user leaves only after
                    // acknowledging the change.
                    public void onClick(DialogInterface dialog, int which) {
                      // close dialog and activity
                      alertDialog.cancel();
                      ChangePinActivityOld.this.finish();
                    }
                }
          );
          // show this AlertDialog
          alertDialog.show();


        }
      } else {
        // A null or empty decryption result is treated as a wrong old PIN, and nothing is saved.
        Trace.i(" PrivateKey null or empty => Old pin code is incorrect" );
        popupMessage(getString(R.string.old_pin_incorrect));
      }
      Trace.i(2,"<< ChangePinActivity::onClick");
    }

    /**
     * Shows a message under the PIN reset title with a single OK button that only closes the
     * dialog; the activity stays open so the user can correct the fields.
     */
    private void popupMessage(String str) {
      // AlertDialog
      final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      // Set Title
      alertDialog.setTitle(getString(R.string.pin_code_reset));
      // set dialog message
      alertDialog.setMessage(str);
      // set positive button for Ok message
      alertDialog.setButton(getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // close dialog
                  alertDialog.cancel();
                }
              }
      );
      // show this AlertDialog
      alertDialog.show();
    }

}
