package net.caltebex.ssox.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stub.HostRunner;

/** Change the Windows password: the policy, the PIN, then ChangeUserPassword with an OTP. */
@RunWith(HostRunner.class)
public class WindowsTest {

    private static void change(MainActivity main, String password) {
        ((TextView) main.findViewById(R.id.windows_paswword)).setText(password);
        ((TextView) main.findViewById(R.id.password_confirmation)).setText(password);
        main.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void changesThePasswordUnderThePolicy() {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        Phone.open(main, R.id.menu_windows);

        change(main, "password");
        assertTrue(Phone.popup().contains("8"));
        assertNull(Phone.server().users.get("alice").windowsPassword);

        change(main, "Passw0rdNew");
        Phone.pin("1234");
        assertEquals(main.getString(R.string.MSG_TAB_WINDOWS_CHANGE_PWD_OK), Phone.popup());
        assertEquals("Passw0rdNew", Phone.server().users.get("alice").windowsPassword);
    }
}
