package net.caltebex.ssox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;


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

        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
    }
}
