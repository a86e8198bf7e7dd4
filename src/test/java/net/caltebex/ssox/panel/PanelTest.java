package net.caltebex.ssox.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stub.HostRunner;

/** The links panel: a tap opens the link with the OTP and the login filled in. */
@RunWith(HostRunner.class)
public class PanelTest {

    @Test
    public void tapOpensTheLinkWithOtpAndLogin() {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        Phone.open(main, R.id.menu_panel);

        ListView links = main.findViewById(R.id.panelListView);
        links.performItemClick(links.getAdapter().getView(0, null, links), 0, 0);
        // The tap only shows the PIN dialog; the link is started after the enrolment PIN is
        // entered there.
        Phone.pin("1234");

        Intent view = shadowOf(main).getNextStartedActivity();
        Uri link = view.getData();
        assertEquals("intranet.caltebex.example", link.getHost());
        assertEquals("alice@caltebex.net", link.getQueryParameter("user"));
        assertTrue(Phone.server().validOtp(Phone.device(), link.getQueryParameter("otp")));
    }
}
