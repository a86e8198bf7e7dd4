package net.caltebex.ssox.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.mobile.AndroidSecret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.HostRunner;

/** Change the PIN: the old one is checked, the private key is saved again under the new one. */
@RunWith(HostRunner.class)
public class ChangePinTest {

    private static void type(ChangePinActivity a, int layout, String text) {
        Phone.type(((TextInputLayout) a.findViewById(layout)).getEditText(), text);
    }

    /** Presses the keys of the on-screen PIN pad, found by their labels. */
    private static void press(View keypad, String keys) {
        for (char key : keys.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            keypad.findViewsWithText(found, String.valueOf(key), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }

    @Test
    public void newPinOpensThePrivateKeyAndTheOldOneNoLonger() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Phone.enrol(app, "alice", "ACT-1234", "1234");
        String key = new AndroidSecret(app, "1234").readPrivateKey();
        ChangePinActivity a = Robolectric.buildActivity(ChangePinActivity.class).setup().get();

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
        String old = new AndroidSecret(app, "1234").readPrivateKey();
        assertTrue(old == null || old.isEmpty());

        // the policy allows letters, and so do the fields
        type(a, R.id.old_pin_layout, "5678");
        type(a, R.id.new_pin_layout, "ab12cd34");
        type(a, R.id.confirm_pin_layout, "ab12cd34");
        a.findViewById(R.id.next_button).performClick();
        assertEquals(key, new AndroidSecret(app, "ab12cd34").readPrivateKey());
    }
}
