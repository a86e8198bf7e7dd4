/*
 * Drives the app's first start: it checks the version that AppInfo reports and that AndroidSecret
 * finds nothing stored yet, then builds the main screen and expects exactly one dialog to be
 * shown. Pressing that dialog's positive button must close the main screen without showing a
 * second dialog.
 */
package net.caltebex.ssox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;


import net.caltebex.ssox.data.AppInfo;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidSecret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.HostRunner;

/** First start: the migration runs and, with nothing enrolled, the main screen asks to enrol. */
@RunWith(HostRunner.class)
public class StartTest {

    @Test
    public void freshInstallMigratesAndAsksForEnrolment() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        assertEquals("11.3.3", new AppInfo(app).getAppVersion());
        assertFalse(AndroidSecret.check(app));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("one prompt", 1, ShadowDialog.getShownDialogs().size());

        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click only posts its work to the main looper, so the looper is drained before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // The earlier prompt is still counted, so a count of one means no new dialog came up while
        // the screen was closing.
        assertEquals("none on the closing screen", 1, ShadowDialog.getShownDialogs().size());
    }
}
