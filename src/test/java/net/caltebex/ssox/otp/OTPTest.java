/*
 * Exercises the OTP section of MainActivity, which Phone.enrolled returns for an enrolled user.
 * The generate button asks for the PIN, and otpText shows two groups of four digits. The copy icon
 * puts the digits without the space on the clipboard, and the text is empty once the clear delay
 * has passed. Wrong PINs give a fake OTP that the server refuses, and enough of them lock the user
 * out for a time. tearDown resets PinAlert's static try count, so a lockout does not reach the
 * next test.
 */
package net.caltebex.ssox.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.settings.Servers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.HostRunner;

/** The OTP section: PIN, the OTP in groups of 4, copied, cleared after 180 s; the fake OTP; the server switch. */
@RunWith(HostRunner.class)
public class OTPTest {

    @After
    public void tearDown() {
        PinAlert.resetTryCount();
    }

    private static String generate(MainActivity main, String pin) {
        main.findViewById(R.id.generateButton).performClick();
        // Phone.pin answers the PIN prompt that the click opens, and the OTP is read from otpText
        // afterwards.
        Phone.pin(pin);
        return ((TextView) main.findViewById(R.id.otpText)).getText().toString();
    }

    @Test
    public void generatesCopiesAndClearsTheOtp() {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        String shown = generate(main, "1234");
        // The shown text is passed as the assertion message, so a failure prints it.
        assertTrue(shown, shown.matches("\\d{4} \\d{4}"));
        assertTrue(Phone.server().validOtp(Phone.device(), shown.replace(" ", "")));

        // The copy action is the TextInputLayout's end icon.
        main.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.replace(" ", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // idleFor runs the main looper's delayed tasks up to 181 s, just past the clearing delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("", ((TextView) main.findViewById(R.id.otpText)).getText().toString());
    }

    @Test
    public void wrongPinGivesAFakeOtpThenLocksOut() {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        // The fake OTP has the same eight digits as a real one, but the server refuses it.
        String fake = generate(main, "9999").replace(" ", "");
        assertEquals(8, fake.length());
        assertFalse(Phone.server().validOtp(Phone.device(), fake));
        // Four more wrong tries make five in all. The next click opens the lockout dialog instead
        // of the PIN prompt.
        for (int i = 0; i < 4; i++) {
            generate(main, "9999");
        }
        main.findViewById(R.id.generateButton).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Trop de tentatives erronées", title.getText().toString());
        // After 31 s the dialog's message says the user may try again, so the lockout lasts no
        // more than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Vous pouvez maintenant réessayer.", message.getText().toString());
    }

    @Test
    public void numericProfileAsksThePinOnThePad() {
        MainActivity main = Phone.enrolled("bob", "ACT-5678", "135790");
        // For this numeric profile, the PIN is asked on a keypad dialog, and idling the looper
        // lets it show.
        main.findViewById(R.id.generateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pad = ShadowDialog.getLatestDialog();
        // The buttons pressed spell 135790, this user's PIN.
        for (int id : new int[] {R.id.button1, R.id.button3, R.id.button5, R.id.button7, R.id.button9, R.id.button0}) {
            pad.findViewById(id).performClick();
        }
        pad.findViewById(R.id.buttonOK).performClick();
        String shown = ((TextView) main.findViewById(R.id.otpText)).getText().toString().replace(" ", "");
        assertTrue(Phone.server().validOtp(Phone.device(), shown));
    }

    @Test
    public void serverSwitchChoosesTheExternalServer() {
        Phone.enrolled("alice", "ACT-1234", "1234");
        // The external server is saved before the main screen is built, so the switch has an
        // external server to choose. serverState is false for the external server and true for the
        // internal one.
        SSOX.saveExternalServer(Phone.url());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.externServerBtn).performClick();
        assertFalse(Servers.serverState());
        main.findViewById(R.id.internServerBtn).performClick();
        assertTrue(Servers.serverState());
    }
}
