/*
 * Builds the preference screen from XML and wires its entries to actions. Whether a secret is
 * stored, as reported by AndroidSecret.check, decides which entries exist: without one, update,
 * device ID, PIN change and data deletion are hidden; with one, they get handlers, and PIN change
 * also needs the ChangePINRight user right. Each click handler returns true to mark the click
 * consumed and starts its own flow: the log screen, an Updater run ending in a dialog, or a
 * confirmed wipe that restarts enrollment.
 */
package net.caltebex.ssox.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import net.caltebex.ssox.BuildConfig
import net.caltebex.ssox.R
import net.caltebex.ssox.SSOX
import net.caltebex.ssox.Updater
import net.caltebex.ssox.enrollment.WizardActivity
import net.caltebex.ssox.enrollment.wizard.AndroidPermission
import net.caltebex.ssox.enrollment.wizard.WizardModel
import net.caltebex.ssox.mobile.AndroidDeviceFile
import net.caltebex.ssox.mobile.AndroidSecret
import net.caltebex.ssox.pin.ChangePinActivity

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Lazy, so construction does not read context before the fragment is attached; it is first
     * built when a secret exists and the PIN right is checked.
     */
    val settings: Settings by lazy { Settings(context) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        findPreference<Preference>("report")?.setOnPreferenceClickListener { bugReport() }

        if (!AndroidSecret.check(context)) {
            // findPreference returns null for keys absent from the XML, so each entry is hidden
            // only if present.
            val updatePreference: Preference? = findPreference("update")
            if (updatePreference != null) {
                updatePreference.isVisible = false
            }

            val deviceIdPreference: Preference? = findPreference("device_id")
            if (deviceIdPreference != null) {
                deviceIdPreference.isVisible = false
            }

            val changePinPreference: Preference? = findPreference("change_pin")
            if (changePinPreference != null) {
                changePinPreference.isVisible = false
            }

            val removeAccountPreference: Preference? = findPreference("delete_data")
            if (removeAccountPreference != null) {
                removeAccountPreference.isVisible = false
            }
        } else {
            findPreference<Preference>("update")?.setOnPreferenceClickListener { update() }
            val deviceId = AndroidDeviceFile(context).GetDeviceID()
            findPreference<Preference>("device_id")?.setSummary(deviceId)
            findPreference<Preference>("delete_data")?.setOnPreferenceClickListener { deleteData() }
            if (!settings.getUserRight(Settings.UserRight.ChangePINRight)) {
                val changePinPreference: Preference? = findPreference("change_pin")
                if (changePinPreference != null) {
                    changePinPreference.isVisible = false
                }
            } else {
                findPreference<Preference>("change_pin")?.setOnPreferenceClickListener {
                    this@SettingsFragment.startActivity(Intent(
                        context,
                        ChangePinActivity::class.java
                    ))
                    true
                }
            }
        }

        // The version summary is a fixed literal, set whatever the secret state.
        findPreference<Preference>("version")?.setSummary(BuildConfig.VERSION_NAME)
    }

    private fun bugReport(): Boolean {
        startActivity(Intent(context, LogActivity::class.java))
        return true
    }

    /**
     * Older report path that opens LogActivity only when write-storage permission is granted;
     * otherwise it asks for the permission, taking the modify-permission route when the status is
     * 2 and SSOX reports request 5 as blocked, and opens nothing.
     */
    @Deprecated(message = "Use bugReport() instead")
    private fun report(): Boolean {
        val result = AndroidPermission.getPermissionStatus(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (result != PackageManager.PERMISSION_GRANTED) {
            Log.d("Access", "Permission not granted")
            if (result == AndroidPermission.BLOCKED && SSOX.isPermissionBlockedByUser(AndroidPermission.STORAGE_TAG)) {
                AndroidPermission.requestModifyPermission(activity, AndroidPermission.STORAGE_TAG)
            } else {
                Log.d("Access", "Request permission STORAGE TAG")
                AndroidPermission.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, AndroidPermission.STORAGE_TAG)
            }
        } else {
            startActivity(Intent(context, LogActivity::class.java))
        }

        return true
    }

    /**
     * Shows a progress dialog and runs Updater.updateAll; both callbacks stop the progress dialog
     * and show results through runOnUiThread, which needs the Updater's context to be an Activity
     * or the cast throws. Returns true right away, before the update ends.
     */
    private fun update(): Boolean {
        val updater = Updater(requireContext())
        updater.startProgressDialog()
        updater.updateAll(object : Updater.Update {
            // Built once per update; its button restarts SettingsActivity and finishes the current
            // one, so the screen is rebuilt after the update.
            val dialogBuilder = MaterialAlertDialogBuilder(updater.getContext())
                .setTitle(updater.getContext().getString(R.string.MSG_TAB_OTP_MENU_UPDATE_ACTION))
                .setMessage(updater.getContext().getString(R.string.MSG_UPDATE_SUCCEEDED))
                .setNeutralButton(updater.getContext().getString(R.string.MSG_GLOBAL_OK_BTN)) { _, _ ->
                    this@SettingsFragment.startActivity(Intent(
                        context,
                        SettingsActivity::class.java
                    ))
                    activity?.finish()
                }

            override fun success() {
                updater.stopProgressDialog()
                (updater.getContext() as Activity).runOnUiThread {
                    dialogBuilder.show()
                }
            }

            override fun failure(message: String) {
                updater.stopProgressDialog()
                // A message containing the app's connection-failure text gets the shorter error
                // popup; a blank or other message is shown as it is.
                if (message.isNullOrBlank() || !message.contains(updater.getContext().getString(R.string.error_connection_server_failed))) {
                    updater.popupError(message)
                } else {
                    updater.popupError("Impossible de se connecter au serveur.")
                }
            }

        })

        return true
    }

    /**
     * Asks for confirmation; on OK it removes the stored secret, clears the wizard state and
     * restarts enrollment in WizardActivity. Cancel has a null listener and just closes the
     * dialog. Returns true at once, before the user answers.
     */
    private fun deleteData(): Boolean {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.MSG_TAB_OTP_MENU_DELETE_ACTION)
            .setMessage(getString(R.string.MSG_TAB_OTP_DELETE_ACTION_CONFIRM))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.MSG_GLOBAL_OK_BTN)) { _, _ ->
                AndroidSecret(context).remove()
                // Delete current WizardModel instance as the user has deleted the secret
                WizardActivity.setWizardModel(null)
                WizardModel.setEnrollmentTask(null)
                // Restart enrollment steps
                this@SettingsFragment.startActivity(Intent(
                    context,
                    WizardActivity::class.java
                ))
                // Finishing the host keeps Back from returning to settings for the deleted data.
                activity?.finish()
            }
            .setNegativeButton(getString(R.string.MSG_GLOBAL_CANCEL_BTN), null)
            .create().show()

        return true
    }
}
