/*
 * Builds the settings screen from the settings XML, prunes categories and entries according to
 * whether a stored secret exists and to the user's rights, and wires click handlers for PIN
 * change, a server update, a full data wipe and the log viewer. onCreate fills the preference
 * list, and onPostCreate runs once the content view exists to insert a toolbar above that list.
 * The log entry first goes through a storage-permission check under request code 5, whose answer
 * comes back through onRequestPermissionsResult. The autofill switch's checked state follows the
 * result returned for REQUEST_CODE_SET_DEFAULT in onActivityResult.
 */
package net.caltebex.ssox.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import net.caltebex.ssox.BuildConfig;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.Updater;
import net.caltebex.ssox.enrollment.WizardActivity;
import net.caltebex.ssox.enrollment.wizard.AndroidPermission;
import net.caltebex.ssox.enrollment.wizard.WizardModel;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XFile;
import net.caltebex.ssox.pin.ChangePinActivity;

public class SettingsActivityOld extends PreferenceActivity {
    /**
     * Request code for the system autofill-service picker; onActivityResult matches it to route
     * the outcome to onDefaultServiceSet.
     */
    private static final int REQUEST_CODE_SET_DEFAULT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.i(Trace.TRC_FCT_IN, ">> SettingsActivity::onCreate savedInstanceState: " + savedInstanceState);

        super.onCreate(savedInstanceState);

        // The custom layout has to be in place before the preferences are added, because
        // onPostCreate later walks up from android.R.id.list inside it.
        setContentView(R.layout.preference_layout);

        addPreferencesFromResource(R.xml.settings);

        Settings settings = new Settings(this);

        PreferenceScreen preferenceScreen = getPreferenceScreen();

        // findPreference returns null for a key that is absent from the settings XML, so these
        // keys must stay in step with that resource or the later calls on them fail.
        PreferenceCategory securityCategory = (PreferenceCategory) findPreference("securityPrefence");
        PreferenceCategory autofillCategory = (PreferenceCategory) findPreference("autofillPreference");
        PreferenceCategory accessCategory = (PreferenceCategory) findPreference("accessPreference");
        PreferenceCategory dataCategory = (PreferenceCategory) findPreference("dataPreference");
        PreferenceCategory deviceIDCategory = (PreferenceCategory) findPreference("deviceIDPreference");

        Preference changePINPreferenceType = findPreference("changePINCode");
        Preference autoLockPreferenceType = findPreference("auto_lock_setting");
        Preference updatePreferenceType = findPreference("update");
        Preference logPreferenceType = findPreference("log");
        Preference deletePreferenceType = findPreference("delete");

        
        mAutofillSwitch = (SwitchPreference) findPreference("autofill");
        
        // The auto-lock entry is taken out of the security category here in every case, before any
        // right is checked.
        securityCategory.removePreference(autoLockPreferenceType);

        // With no stored secret, the security, data and device-ID categories are hidden, and the
        // PIN, update, delete and device-ID handlers below are never attached; only the version
        // title and the log handler further down are set in both cases.
        if (!AndroidSecret.check(this)) {
            preferenceScreen.removePreference(securityCategory);
            preferenceScreen.removePreference(dataCategory);
            preferenceScreen.removePreference(deviceIDCategory);

        } else {

            // Rights shape the security category: with neither the PIN-change nor the keyboard
            // right the whole category goes, and with only the keyboard right just the change-PIN
            // entry is removed.
            if (!settings.getUserRight(Settings.UserRight.ChangePINRight)) {
                if (!settings.getUserRight(Settings.UserRight.KeyboardRight))
                    preferenceScreen.removePreference(securityCategory);
                else
                    securityCategory.removePreference(changePINPreferenceType);
            } else {

                if (!settings.getUserRight(Settings.UserRight.KeyboardRight))
                    securityCategory.removePreference(autoLockPreferenceType);


                // Only users holding the PIN-change right get a working change-PIN entry, which
                // opens ChangePinActivity on top of this screen.
                changePINPreferenceType.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(SettingsActivityOld.this, ChangePinActivity.class);
                        startActivity(intent);

                        // Returning true marks the click as handled, so the preference's default
                        // click processing does not run.
                        return true;
                    }
                });
            }
            
            updatePreferenceType.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    update();

                    return true;
                }
            });

            deletePreferenceType.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    deleteData();

                    return true;
                }
            });

            Preference deviceIDPreferenceType = findPreference("deviceID");
            // The device-ID entry shows the identifier itself as its title, read through
            // AndroidDeviceFile.
            deviceIDPreferenceType.setTitle(new AndroidDeviceFile(this).GetDeviceID());
        }

        Preference versionPreferenceType = findPreference("version");
        // The version title is a fixed literal and is set whether or not a secret exists.
        versionPreferenceType.setTitle(BuildConfig.VERSION_NAME);

        // Log viewing stays reachable without a secret, but every click goes through the
        // storage-permission check before LogActivity can open.
        logPreferenceType.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                managePermissionStatus();
                return true;
            }
        });

        Trace.i(Trace.TRC_FCT_OUT,"<< SettingsActivity::onCreate");

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Trace.i(Trace.TRC_FCT_IN, ">> SettingsActivity::onPostCreate savedInstanceState: " + savedInstanceState);

        super.onPostCreate(savedInstanceState);

        // Climbs three parents from the list view to the LinearLayout that contains it; both the
        // number of getParent calls and the cast rely on the nesting inside preference_layout.
        LinearLayout view = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();

        Toolbar bar = (Toolbar) LayoutInflater.from(this)
                .inflate(R.layout.settings_toolbar, view, false);

        // The toolbar is inflated without attaching it and then added at index 0, so it sits above
        // the list rather than after it.
        view.addView(bar, 0);

        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Trace.i(Trace.TRC_FCT_OUT, "<< SettingsActivity::onPostCreate");

    }

    /**
     * Shows a progress dialog, asks Updater to refresh everything, and in either callback closes
     * the progress dialog before any result is shown; pressing OK on the result dialog opens
     * SettingsActivity and finishes this screen.
     */
    private void update() {
        Trace.i(Trace.TRC_FCT_IN, ">> SettingsActivity::update ");

        final Updater updater = new Updater(SettingsActivityOld.this);

        updater.startProgressDialog();

        updater.updateAll(new Updater.Update() {
            @Override
            public void success() {
                // The result dialog is built inside runOnUiThread on the updater's context, which
                // is this activity, so it is shown on the main thread whichever thread calls the
                // callback.
                updater.stopProgressDialog();
                ((Activity) updater.getContext()).runOnUiThread(new Runnable() {
                    public void run() {

                        final AlertDialog alertDialog = new AlertDialog.Builder(updater.getContext()).create();
                        alertDialog.setTitle(updater.getContext().getString(R.string.MSG_TAB_OTP_MENU_UPDATE_ACTION));
                        alertDialog.setMessage(updater.getContext().getString(R.string.MSG_UPDATE_SUCCEEDED));
                        alertDialog.setButton(updater.getContext().getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }

                });
            }

            @Override
            public void failure(String errorMessage) {
                updater.stopProgressDialog();
                // One exact connection-failure text is turned into a shorter popup through
                // Updater.popupError; a null message or any other text is shown in the dialog
                // below.
                if (errorMessage != null && errorMessage.contains("Impossible de se connecter au serveur. Vérifiez les adresses des serveurs.")) {
                    updater.popupError("Impossible de se connecter au serveur.");
                } else {
                ((Activity) updater.getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        final AlertDialog alertDialog = new AlertDialog.Builder(updater.getContext()).create();
                        alertDialog.setTitle(updater.getContext().getString(R.string.MSG_TAB_OTP_MENU_UPDATE_ACTION));
                        alertDialog.setMessage(errorMessage);
                        alertDialog.setButton(updater.getContext().getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }

                });
                }
            }
        });

        Trace.i(Trace.TRC_FCT_OUT, "<< SettingsActivity::update");
    }

    /**
     * Nothing is deleted until the positive button is pressed; cancelling or dismissing the
     * confirmation leaves all data in place.
     */
    private void deleteData() {
        Trace.i(Trace.TRC_FCT_IN, ">> SettingsActivity::deleteData ");

        new AlertDialog.Builder(SettingsActivityOld.this)
                .setTitle(R.string.MSG_TAB_OTP_MENU_DELETE_ACTION)
                .setMessage(getString(R.string.MSG_TAB_OTP_DELETE_ACTION_CONFIRM))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the "files" and "shared_prefs" folders through XFile and then
                        // the stored secret, before clearing wizard state.
                        XFile.RemoveFolder("files");
                        XFile.RemoveFolder("shared_prefs");

                        AndroidSecret androidSecret = new AndroidSecret(SettingsActivityOld.this);
                        androidSecret.remove();

                        // The static wizard model and enrollment task are reset to null before
                        // WizardActivity starts, so it is not handed the previous enrollment's
                        // objects.
                        WizardActivity.setWizardModel(null);
                        WizardModel.setEnrollmentTask(null);

                        Intent intent = new Intent(SettingsActivityOld.this, WizardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.MSG_GLOBAL_CANCEL_BTN), null)
                .create()
                .show();

        Trace.i(Trace.TRC_FCT_OUT, "<< SettingsActivity::deleteData");
    }

    //  ------------------------------ AUTOFILL ------------------------------
    
    private AutofillManager mAutofillManager;
    /**
     * Package-private switch bound in onCreate to the "autofill" key; disableAutofillService and
     * onDefaultServiceSet change its checked state.
     */
    SwitchPreference mAutofillSwitch;
    
    @Override    
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Trace.i(Trace.TRC_FCT_IN, ">> SettingsActivity::onRequestPermissionsResult requestCode: " + requestCode);

    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the external storage request (code 5) is handled here
        if (requestCode != AndroidPermission.STORAGE_TAG) {
            Trace.i(Trace.TRC_FCT_OUT, "<< SettingsActivity::onRequestPermissionsResult");
            return;
        }

        // The status codes from AndroidPermission are handled as follows: 0 opens the log screen,
        // 1 asks again under code 5, and 2 sends the user to change the permission and records it
        // in SSOX as blocked for request 5.
        int permissionStatus = AndroidPermission.getPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        switch (permissionStatus) {
            case AndroidPermission.DENIED:
                AndroidPermission.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, AndroidPermission.STORAGE_TAG);

                break;
            case AndroidPermission.BLOCKED:
                AndroidPermission.requestModifyPermission(this, AndroidPermission.STORAGE_TAG);
                SSOX.setIsPermissionBlockedByUser(true, AndroidPermission.STORAGE_TAG);
                break;
            case AndroidPermission.GRANTED:
                startLogActivity();
        }
    }

    /**
     * Status 0 opens the log at once; status 2 asks to change the permission when SSOX has
     * recorded it as blocked, and otherwise asks again; any other status asks. Each request
     * returns through onRequestPermissionsResult with code 5.
     */
    private void managePermissionStatus() {
        Trace.i(Trace.TRC_FCT_IN, ">> SettingsActivity::managePermissionStatus ");

        int permissionStatus = AndroidPermission.getPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (permissionStatus) {
            case AndroidPermission.BLOCKED:

                boolean isPermissionBlocked = SSOX.isPermissionBlockedByUser(AndroidPermission.STORAGE_TAG);

                if (isPermissionBlocked) {
                    AndroidPermission.requestModifyPermission(this, AndroidPermission.STORAGE_TAG);
                } else {
                    AndroidPermission.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, AndroidPermission.STORAGE_TAG);
                }

                break;
            // Placing default before case 0 does not affect matching; status 0 still reaches
            // startLogActivity.
            default:
                AndroidPermission.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, AndroidPermission.STORAGE_TAG);
                break;
            case AndroidPermission.GRANTED:
                startLogActivity();
        }

        Trace.i(Trace.TRC_FCT_OUT, "<< SettingsActivity::managePermissionStatus");

    }

    private void startLogActivity() {
        startActivity(new Intent(SettingsActivityOld.this, LogActivity.class));
    }


    /**
     * Requests the picker only when an autofill manager is present, no autofill service is enabled
     * yet and the platform supports autofill; otherwise it does nothing, and the picker's answer
     * comes back under REQUEST_CODE_SET_DEFAULT.
     */
    private void startEnableAutofillService() {
    	if(mAutofillManager != null && !mAutofillManager.hasEnabledAutofillServices() && mAutofillManager.isAutofillSupported()) {
	        Intent intent = new Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE");
	        intent.setData(Uri.parse("package:caltebex.ssox.app"));
	        startActivityForResult(intent, REQUEST_CODE_SET_DEFAULT);
    	}    	
    }

    /**
     * Disables any enabled service when a manager is present, and unchecks the switch in every
     * case.
     */
    private void disableAutofillService() {
    	if(mAutofillManager != null && mAutofillManager.hasEnabledAutofillServices()) {
    		mAutofillManager.disableAutofillServices();
    	}
    	mAutofillSwitch.setChecked(false);
    	

    }

    //  -------------------------- AUTOFILL CALLBACKS --------------------------
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {    	
    	
        // Only REQUEST_CODE_SET_DEFAULT is acted on; results for any other request code are
        // ignored here.
        switch (requestCode) {
            case REQUEST_CODE_SET_DEFAULT:
                onDefaultServiceSet(resultCode);
                break;
        }
    }
    
    private void onDefaultServiceSet(int resultCode) {
        
        // RESULT_OK checks the switch, RESULT_CANCELED unchecks it, and any other result code
        // leaves it as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
            	mAutofillSwitch.setChecked(true);
                break;
            case Activity.RESULT_CANCELED:
            	mAutofillSwitch.setChecked(false);
                break;
        }
    }
    

}
