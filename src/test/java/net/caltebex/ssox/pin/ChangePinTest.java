/*
 * Tests the PIN change on a device enrolled through Phone. A wrong old PIN sets an error, and a
 * right one saves the private key again so that only the new PIN reads it. The on-screen keypad
 * types into the focused field, letters are accepted, and each encryption draws a fresh IV while
 * data under the PIN's fixed IV still decrypts. A second test checks that the numeric form's
 * fields take no focus and that Up leads to settings.
 */
package net.caltebex.ssox.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import stub.HostRunner;

/** Change the PIN: the old one is checked, the private key is saved again under the new one. */
@RunWith(HostRunner.class)
public class ChangePinTest {

    /**
     * Goes through Phone.type, so the text passes the field's input connection and input type
     * rather than setText.
     */
    private static void type(ChangePinActivity a, int layout, String text) {
        Phone.type(((TextInputLayout) a.findViewById(layout)).getEditText(), text);
    }

    /** Presses the keys of the on-screen PIN pad, found by their labels. */
    private static void press(View keypad, String keys) {
        // Each key is found by its label and the first match is clicked; found.get(0) throws
        // IndexOutOfBoundsException if no view shows that label.
        for (char key : keys.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            keypad.findViewsWithText(found, String.valueOf(key), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }

    @Test
    public void newPinOpensThePrivateKeyAndTheOldOneNoLonger() throws Exception {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Phone.enrol(app, "alice", "ACT-1234", "1234");
        // The key as read under the enrolment PIN, which every later read must match.
        String key = new AndroidSecret(app, "1234").readPrivateKey();
        ChangePinActivity a = Robolectric.buildActivity(ChangePinActivity.class).setup().get();

        // 9999 is not the old PIN, so the click must only set the old_pin_incorrect error on that
        // field.
        type(a, R.id.old_pin_layout, "9999");
        type(a, R.id.new_pin_layout, "5678");
        type(a, R.id.confirm_pin_layout, "5678");
        a.findViewById(R.id.next_button).performClick();
        assertEquals(app.getString(R.string.old_pin_incorrect), ((TextInputLayout) a.findViewById(R.id.old_pin_layout)).getError());

        type(a, R.id.old_pin_layout, "1234");
        type(a, R.id.new_pin_layout, "");
        type(a, R.id.confirm_pin_layout, "");
        View keypad = a.findViewById(R.id.customKeyboardView);
        ((TextInputLayout) a.findViewById(R.id.new_pin_layout)).getEditText().requestFocus();
        press(keypad, "5679\u232b8");
        ((TextInputLayout) a.findViewById(R.id.confirm_pin_layout)).getEditText().requestFocus();
        press(keypad, "5678");
        a.findViewById(R.id.next_button).performClick();
        assertEquals(key, new AndroidSecret(app, "5678").readPrivateKey());
        // After the change the old PIN no longer yields the key: the read gives null or an empty
        // string.
        String old = new AndroidSecret(app, "1234").readPrivateKey();
        assertTrue(old == null || old.isEmpty());

        // the policy allows letters, and so do the fields
        type(a, R.id.old_pin_layout, "5678");
        type(a, R.id.new_pin_layout, "ab12cd34");
        type(a, R.id.confirm_pin_layout, "ab12cd34");
        a.findViewById(R.id.next_button).performClick();
        assertEquals(key, new AndroidSecret(app, "ab12cd34").readPrivateKey());

        // each save draws its own IV, and a copy stored under the PIN's fixed IV still reads
        AndroidSecret secret = new AndroidSecret(app, "ab12cd34");
        // The same text encrypts to different bytes on each call, because each call draws its own
        // IV.
        assertFalse(Arrays.equals(secret.encryptText(key), secret.encryptText(key)));
        assertFalse(Arrays.equals(secret.encryptTextBiometric(key), secret.encryptTextBiometric(key)));
        // Builds a copy the old way: the app's secret key with the IV derived from the PIN and a
        // 128-bit tag, which decryptData must still read.
        Cipher fixedIv = Cipher.getInstance("AES/GCM/NoPadding");
        fixedIv.init(Cipher.ENCRYPT_MODE, SSOX.GetSSOXSecretKey(), new GCMParameterSpec(128, SSOX.GetVector("ab12cd34")));
        assertEquals(key, secret.decryptData(fixedIv.doFinal(key.getBytes("UTF-8"))));
    }

    /** Records where the up button leads, which the system does on a phone. */
    public static class Host extends ChangePinActivityOld {
        /**
         * Set by navigateUpTo in place of navigating, so the test can read where Up leads.
         */
        Intent up;

        @Override
        public Intent getParentActivityIntent() {
            return new Intent(this, SettingsActivity.class);
        }

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }
    }

    @Test
    public void numericFormTakesNoFocusAndUpLeaves() {
        Phone.enrol(RuntimeEnvironment.getApplication(), "bob", "ACT-5678", "135790");
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        ChangePinFragment form = ChangePinFragment.newInstance("");
        // commitNow adds the fragment at once, so its view exists for the checks below.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        for (int field : new int[] {R.id.old_pin_code, R.id.pin_code, R.id.pin_code_confirmation}) {
            assertFalse(form.getView().findViewById(field).isFocusable());
        }
        // The home item must be handled and pass the settings intent from getParentActivityIntent
        // to navigateUpTo.
        assertTrue(form.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(SettingsActivity.class.getName(), a.up.getComponent().getClassName());
    }
}
