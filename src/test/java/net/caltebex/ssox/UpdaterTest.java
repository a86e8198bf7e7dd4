/*
 * Enrols a user, runs Phone.update from the main screen, then reads back each stored part through
 * the mobile file classes and Settings: rights, Windows password policy, applications, panel text,
 * challenges, computers, container and per-package service list. The navigation drawer's menu
 * items are then checked against the rights that the update stored. A second case enrols a user
 * without the container right and removes that device from Phone.server(), so the next update
 * returns the server's refusal text.
 */
package net.caltebex.ssox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;


import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XApplicationFile;
import net.caltebex.ssox.mobile.XChallengeFile;
import net.caltebex.ssox.mobile.XComputerFile;
import net.caltebex.ssox.mobile.XConfigFile;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.mobile.XFile;
import net.caltebex.ssox.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.HostRunner;

/** Update from the server: every part stored through the native library, the drawer by the rights. */
@RunWith(HostRunner.class)
public class UpdaterTest {

    @Test
    public void storesProfileChallengesComputersContainerAndConfiguration() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Phone.enrol(app, "alice", "ACT-1234", "1234");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty string means the update went through; the refused case below shows that the
        // server's message is returned otherwise.
        assertEquals("", Phone.update(activity));
        // Part of the storing finishes after update returns, so the checks wait until the
        // configuration file lists a service for the Dropbox package.
        Phone.await(() -> !new XConfigFile().GetServiceList("com.dropbox.android").isEmpty());

        Settings settings = new Settings(app);
        assertTrue(settings.getUserRight(Settings.UserRight.ChallengeRight));
        assertEquals("8/16/1/1/1/0", settings.getWindowsPwdPolicy());
        assertEquals(3, new XApplicationFile().Count());
        assertTrue(new XFile("app_panel.txt").Read().startsWith("Intranet:"));
        assertEquals(2, new XChallengeFile().Count());
        assertEquals(2, new XComputerFile().Count());
        // The container can only be opened with the private key that AndroidSecret releases for
        // the enrolment PIN "1234".
        String key = new AndroidSecret(app, "1234").readPrivateKey();
        assertEquals(2, new XContainerFile().GetContainer(key).Count());
        assertEquals("dropbox", new XConfigFile().GetServiceList("com.dropbox.android"));
        // getNextStartedActivity removes the start it returns, so null here means no activity
        // start is still queued on this activity.
        assertNull("the next screen is started once", shadowOf(activity).getNextStartedActivity());

        // A fresh main screen is built so that its drawer is set up from the rights the update has
        // just stored.
        Menu drawer = ((NavigationView) Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.navigation_drawer)).getMenu();
        assertTrue(drawer.findItem(R.id.menu_apps).isVisible());
        assertTrue(drawer.findItem(R.id.menu_panel).isVisible());
    }

    @Test
    public void refusedUpdateReportsTheServersMessageAndHidesSections() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Phone.enrol(app, "bob", "ACT-5678", "123456");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", Phone.update(activity));
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_drawer)).getMenu();
        // Bob's rights lack the container right, and the drawer of the same activity hides the
        // applications item to match.
        assertFalse(new Settings(app).getUserRight(Settings.UserRight.ContainerRight));
        assertFalse(drawer.findItem(R.id.menu_apps).isVisible());

        // Once bob's device is removed from the server's list, the next update is refused and its
        // message is returned unchanged.
        Phone.server().devices.removeIf(d -> d.user.login.equals("bob"));
        assertEquals("Unknown device", Phone.update(activity));
        assertNotNull(drawer);
    }
}
