package net.caltebex.ssox.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stub.AuthServer;
import stub.HostRunner;

/** The links panel: a tap opens the link with the OTP and the login filled in. */
@RunWith(HostRunner.class)
public class PanelTest {

    @Test
    public void tapOpensTheLinkWithOtpAndLogin() {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.navigation_drawer);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.menu_panel));
        shadowOf(Looper.getMainLooper()).idle();

        ListView links = main.findViewById(R.id.panelListView);
        links.performItemClick(links.getAdapter().getView(0, null, links), 0, 0);
        Phone.pin("1234");

        Intent view = shadowOf(main).getNextStartedActivity();
        Uri link = view.getData();
        assertEquals("intranet.caltebex.example", link.getHost());
        assertEquals("alice@caltebex.net", link.getQueryParameter("user"));
        AuthServer.Device device = Phone.server().devices.get(Phone.server().devices.size() - 1);
        assertTrue(Phone.server().validOtp(device, link.getQueryParameter("otp")));
    }
}
