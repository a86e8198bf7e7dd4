/*
 * Tests the XKeyboard input method service with its input view inflated and an EditText's
 * InputConnection injected as the connection the system would start. Entering the enrolled PIN on
 * the pad fills the account list, whose last row is OTP. Tapping a row types into the field in
 * front according to its input type: a plain text field gets the login, and a password field gets
 * the password once an account is chosen. An address field gets the login only on a tap, and a
 * number field can get the OTP. setUp enrols a user through Phone and replaces the static cache,
 * so each test starts on the PIN pad.
 */
package net.caltebex.ssox.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Base64;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.XApplicationFile;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.pin.ExpiringLruCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.AuthServer;
import stub.HostRunner;

/** The keyboard: the PIN pad, then the accounts and the OTP row typed into the field in front. */
@RunWith(HostRunner.class)
public class KeyboardTest {
    private XKeyboard keyboard;
    private View input;

    @Before
    public void setUp() {
        // The static cache is replaced with an empty one holding one entry for 120000 ms (two
        // minutes), so nothing from an earlier test carries over.
        KeyboardKey.cache = new ExpiringLruCache<>(1, 120000L);
        Phone.enrolled("alice", "ACT-1234", "1234");
        keyboard = Robolectric.buildService(XKeyboard.class).create().get();
        // a phone gives the service a context of its own, which the keypad's onClick handlers are
        // looked up in; Robolectric attaches it to the application's
        ReflectionHelpers.setField(keyboard, "mInflater", LayoutInflater.from(keyboard).cloneInContext(keyboard));
        // The input view is built once per test, and every button and list lookup goes through it.
        input = keyboard.onCreateInputView();
    }

    /** A field of another app comes in front, bound to the keyboard as the system binds it. */
    private EditText focus(int inputType) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        // The connection is set by reflection to the field's own, so text the keyboard commits
        // lands in the field. onCreateInputConnection fills info with the field's input type,
        // which onStartInputView then reads.
        ReflectionHelpers.setField(keyboard, "mStartedInputConnection", field.onCreateInputConnection(info));
        keyboard.onStartInputView(info, false);
        return field;
    }

    private void typePin(String pin) {
        // Each digit is pressed through its button, then OK submits the PIN.
        for (char c : pin.toCharArray()) {
            input.findViewById(buttonId(c)).performClick();
        }
        input.findViewById(R.id.buttonOK).performClick();
    }

    private static int buttonId(char c) {
        int[] ids = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9};
        // c - '0' maps '0' to 0 and '9' to 9. Any other character would index outside the array
        // and throw.
        return ids[c - '0'];
    }

    private void choose(int row) {
        ListView list = input.findViewById(R.id.applicationListView);
        // getView builds a new row for that position rather than the one on screen. Clicking its
        // accountButton still runs that row's handler.
        list.getAdapter().getView(row, null, list).findViewById(R.id.accountButton).performClick();
    }

    @Test
    public void typesLoginPasswordAndOtp() {
        EditText login = focus(InputType.TYPE_CLASS_TEXT);
        typePin("1234");
        ListView list = input.findViewById(R.id.applicationListView);
        // The adapter's last row is the OTP entry, after the accounts.
        assertEquals("OTP", ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.application)).getText().toString());
        choose(0);
        // In a plain text field, row 0 types that account's login.
        assertEquals("alice@mail.example", login.getText().toString());

        // A password field focused after the choice is filled at once, without a second tap. The
        // keyboard keeps the chosen account across fields.
        EditText password = focus(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        assertEquals("Dr0pbox-secret", password.getText().toString());

        EditText otp = focus(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Tapping the last row in a password field types an OTP, which the server must accept for
        // this device.
        choose(list.getAdapter().getCount() - 1);
        assertTrue(Phone.server().validOtp(Phone.device(), otp.getText().toString()));

        // openSSOXButton starts MainActivity from the application context, where the test reads
        // the next started activity.
        input.findViewById(R.id.changeKeyboardButton).performClick();
        input.findViewById(R.id.openSSOXButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpApplicationGetsItsPasswordThenTheOtpInTheNextField() {
        // The application list is removed and stored again as a single line. With it, after the
        // password is filled, a number field focused next receives a valid OTP with no tap.
        XApplicationFile applications = new XApplicationFile();
        applications.Remove();
        applications.Store("Dropbox;dropbox;RW;1\n");
        focus(InputType.TYPE_CLASS_TEXT);
        typePin("1234");
        choose(0);
        EditText password = focus(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        assertEquals("Dr0pbox-secret", password.getText().toString());
        EditText otp = focus(InputType.TYPE_CLASS_NUMBER);
        assertTrue(Phone.server().validOtp(Phone.device(), otp.getText().toString()));
    }

    @Test
    public void addressFieldTakesTheLoginAndARowWithoutAccountTypesNothing() throws Exception {
        focus(InputType.TYPE_CLASS_TEXT);
        typePin("1234");
        choose(0);
        // Unlike a password field, an address field is left empty on focus. It takes the login
        // only once row 0 is tapped.
        EditText address = focus(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        assertEquals("", address.getText().toString());
        choose(0);
        assertEquals("alice@mail.example", address.getText().toString());

        // the container changes under the list shown: LinkedIn's account is gone
        EditText other = focus(InputType.TYPE_CLASS_TEXT);
        // The new container, version 9, holds one account built from a single name in all three
        // fields, sealed to the device's public key. The list on screen still shows the earlier
        // rows.
        String dropbox = Base64.getEncoder().encodeToString("dropbox".getBytes());
        new XContainerFile().Store(9, AuthServer.seal(Phone.device().publicKey, dropbox + ";" + dropbox + ";" + dropbox + "\n"));
        // Row 1 has no account in the new container, so the tap types nothing.
        choose(1);
        assertEquals("", other.getText().toString());
    }

    @Test
    public void wrongPinKeepsThePinPad() {
        focus(InputType.TYPE_CLASS_TEXT);
        // A wrong PIN shows the OTP-failed message on the label and leaves the list with no
        // adapter, since it is never filled.
        typePin("9999");
        assertEquals(keyboard.getString(R.string.MSG_TAB_OTP_GENERATE_OTP_FAILED),
                ((TextView) input.findViewById(R.id.keyboardLabel)).getText().toString());
        assertEquals(null, ((ListView) input.findViewById(R.id.applicationListView)).getAdapter());
    }
}
