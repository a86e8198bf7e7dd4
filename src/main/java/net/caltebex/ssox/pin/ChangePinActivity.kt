/*
 * Screen that lets the user replace the PIN protecting a stored private key. The old PIN counts as
 * correct only if AndroidSecret can read a non-empty private key with it. The new and confirm
 * fields must then match. When XPin reports the PIN as forced, the new PIN must also be non-empty
 * and pass XPin.CheckPinPolicy. On success the key is saved again under the new PIN, SSOX records
 * whether a PIN is now set, and a dialog closes the screen. Field contents survive recreation
 * through the saved-instance bundle, and field errors clear as soon as related text changes.
 */
package net.caltebex.ssox.pin

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.content.Context
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import net.caltebex.ssox.R
import net.caltebex.ssox.SSOX
import net.caltebex.ssox.mobile.AndroidSecret
import net.caltebex.ssox.mobile.XExtraDataFile
import net.caltebex.ssox.mobile.XPin

class ChangePinActivity : AppCompatActivity() {
    /**
     * Views are resolved lazily, so none of them may be touched before setContentView in onCreate
     * has run.
     */
    private val toolbar: MaterialToolbar by lazy { findViewById(R.id.change_pin_toolbar) }
    private val oldPinView: TextInputLayout by lazy { findViewById(R.id.old_pin_layout) }
    private val newPinView: TextInputLayout by lazy { findViewById(R.id.new_pin_layout) }
    private val confirmPinView: TextInputLayout by lazy { findViewById(R.id.confirm_pin_layout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pin)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // get edit text
        val oldPin = oldPinView.editText as TextInputEditText
        // The casts assume each layout wraps a TextInputEditText; any other child would throw
        // ClassCastException here.
        val newPin = newPinView.editText as TextInputEditText
        val confirmPin = confirmPinView.editText as TextInputEditText

        // clear error
        oldPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any edit to the old PIN drops the error that onClick sets when the key cannot be
            // read.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                oldPinView.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        newPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Both errors are cleared because a mismatch marks both fields, and editing either one
            // may resolve it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newPinView.error = null
                confirmPinView.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        confirmPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newPinView.error = null
                confirmPinView.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // set password transformation method
        oldPin.transformationMethod = PasswordTransformationMethod()
        newPin.transformationMethod = PasswordTransformationMethod()
        confirmPin.transformationMethod = PasswordTransformationMethod()

        // set input type
        if (XPin.IsNumeric()) {
            // For numeric PINs each field is limited to digits; otherwise the input type from the
            // layout stays.
            oldPin.inputType = InputType.TYPE_CLASS_NUMBER
            newPin.inputType = InputType.TYPE_CLASS_NUMBER
            confirmPin.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // restore edit text state
        if (null != savedInstanceState) {
            // These keys match those written in onSaveInstanceState; a missing key yields null,
            // which leaves the field empty.
            oldPin.setText(savedInstanceState.getString("oldPin"))
            newPin.setText(savedInstanceState.getString("newPin"))
            confirmPin.setText(savedInstanceState.getString("confirmPin"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved under the same keys that onCreate reads back when the activity is recreated.
        outState.putString("oldPin", oldPinView.editText?.text.toString())
        outState.putString("newPin", newPinView.editText?.text.toString())
        outState.putString("confirmPin", confirmPinView.editText?.text.toString())
    }

    override fun onResume() {
        super.onResume()

        // With a numeric PIN the soft keyboard is kept hidden on every resume, not only on first
        // display.
        if (XPin.IsNumeric()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The pin_policy menu supplies the help item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.pin_policy, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Help shows the current policy string with the same dialog used when a new PIN fails
            // the policy check.
            R.id.help -> {
                showPinPolicy(this, XExtraDataFile().GetPinPolicy())
            }
            // NavUtils returns to the parent activity declared for this screen.
            android.R.id.home -> NavUtils.navigateUpFromSameTask(this)
            else -> return false
        }

        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in a fixed order; the first failure shows a snackbar and a field error, then
     * returns without saving anything.
     */
    fun onClick(view: View) {
        val oldPin = oldPinView.editText?.text.toString()

        val context: Context = this@ChangePinActivity

        // The old PIN is never compared directly; it is only used to build the secret that tries
        // to read the key.
        val secret = AndroidSecret(context, oldPin)
        val privateKey = secret.readPrivateKey()
        if (null == privateKey || privateKey.isEmpty()) {
            Snackbar.make(view, getString(R.string.old_pin_incorrect), Snackbar.LENGTH_LONG).show()
            oldPinView.error = getString(R.string.old_pin_incorrect)
            return
        }

        val newPin = newPinView.editText?.text.toString()
        val confirmPin = confirmPinView.editText?.text.toString()

        // Matching is checked before the policy, so a mismatch is reported even when both values
        // would also break the policy.
        if (newPin != confirmPin) {
            Snackbar.make(view, getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL), Snackbar.LENGTH_LONG).show()
            newPinView.error = getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL)
            confirmPinView.error = getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL)
            return
        }

        // When the PIN is not forced, both checks are skipped and any value, even an empty one, is
        // accepted. When forced, an empty new PIN stops at the first branch, and a non-empty one
        // that fails CheckPinPolicy opens the policy dialog.
        val isPinForced = XPin.IsForced()
        if (isPinForced && newPin.isEmpty()) {
            Snackbar.make(view, getString(R.string.enter_new_pin_code), Snackbar.LENGTH_LONG).show()
            newPinView.error = getString(R.string.enter_new_pin_code)
            return
        } else if (isPinForced && !XPin.CheckPinPolicy(newPin)) {
            showPinPolicy(context, XExtraDataFile().GetPinPolicy())
            return
        } else {
            // The key read with the old PIN is written back under the new PIN, then the secret
            // itself is saved with the new PIN.
            secret.savePrivateKey(privateKey, newPin)
            secret.save(newPin)
            // An empty new PIN, which can only get here when the PIN is not forced, records that
            // no PIN is set.
            SSOX.setIsPinCode(newPin.isNotEmpty())

            // The activity finishes only when the user taps OK in this dialog.
            MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.pin_code_reset))
                .setMessage(getString(R.string.pin_code_confirmation))
                .setNeutralButton(
                    getString(R.string.MSG_GLOBAL_OK_BTN),
                ) { _, _ -> finish() }
                .show()
        }
    }
}
