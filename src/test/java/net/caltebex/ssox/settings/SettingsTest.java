package net.caltebex.ssox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.net.ServerSocket;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.enrollment.WizardActivity;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.pin.ChangePinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.HostRunner;

/** Settings (device id, change PIN, version, delete data) and the diagnostic logs. */
@RunWith(HostRunner.class)
public class SettingsTest {

    @Test
    public void showsTheDeviceAndDeletesItsData() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Phone.enrol(app, "alice", "ACT-1234", "1234");
        new Settings(app).saveUserRights(java.util.Map.of(Settings.UserRight.ChangePINRight, true));
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.settings_container);

        assertEquals(new AndroidDeviceFile(app).GetDeviceID(), f.findPreference("device_id").getSummary());
        assertEquals("11.3.3", f.findPreference("version").getSummary());
        Preference changePin = f.findPreference("change_pin");
        changePin.performClick();
        assertEquals(ChangePinActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        f.findPreference("delete_data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AndroidSecret.check(app));
        assertEquals(WizardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateThatFailsShowsItsError() throws Exception {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Phone.enrol(app, "alice", "ACT-1234", "1234");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Servers.setInternalClient("https://localhost:" + closed);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        f.findPreference("update").performClick();
        Phone.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Impossible de se connecter au serveur.", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        // a refusal by the server, on both settings screens
        Servers.setInternalClient(Phone.url());
        Phone.server().devices.removeIf(d -> d.user.login.equals("alice"));
        f.findPreference("update").performClick();
        Phone.await(() -> shownMessage().equals("Unknown device"));
        Dialog fromFragment = ShadowDialog.getLatestDialog();
        SettingsActivityOld old = Robolectric.buildActivity(SettingsActivityOld.class).setup().get();
        android.preference.Preference update = old.findPreference("update");
        update.getOnPreferenceClickListener().onPreferenceClick(update);
        Phone.await(() -> shownMessage().equals("Unknown device") && ShadowDialog.getLatestDialog() != fromFragment);
    }

    private static String shownMessage() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof android.app.AlertDialog ? String.valueOf(shadowOf((android.app.AlertDialog) shown).getMessage()) : "";
    }

    @Test
    public void logsAreSwitchedOnDeletedAndSentAsText() {
        // a phone has one storage root; Robolectric keeps public folders apart from it
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("Documents").getParentFile().toPath());
        LogActivity a = Robolectric.buildActivity(LogActivity.class).setup().get();
        ((MaterialSwitch) a.findViewById(R.id.activateLogCheckBox)).setChecked(true);
        assertTrue(SSOX.isLogActivated());
        ((Spinner) a.findViewById(R.id.logSpinner)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Button) a.findViewById(R.id.send_report_button)).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("caltebex.ssox.app.pro.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        ((MaterialSwitch) a.findViewById(R.id.activateLogCheckBox)).setChecked(false);
        assertFalse(SSOX.isLogActivated());
        a.findViewById(R.id.deleteLogButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LogThread.getLogDir().listFiles().length);
    }
}
