/*
 * Picks a computer in the challenge screen, types a challenge into four fields, enters the PIN and
 * compares the shown response, with its spaces removed, against Workstation.response for that
 * computer's key and the challenge joined into one string. A challenge that fills only part of the
 * fields has to produce the challenge error popup instead.
 */
package net.caltebex.ssox.challenge;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stub.HostRunner;
import stub.Workstation;

/** Challenge response: pick a computer, type the challenge, PIN, the 16-character response. */
@RunWith(HostRunner.class)
public class ChallengeTest {

    /**
     * Each field after the last given group is cleared, so a shorter call leaves no text behind
     * from an earlier one.
     */
    private static void type(MainActivity main, String computer, String... groups) {
        AutoCompleteTextView pick = (AutoCompleteTextView) ((TextInputLayout) main.findViewById(R.id.spinner)).getEditText();
        pick.setText(computer);
        int[] fields = {R.id.tabCRCha1, R.id.tabCRCha2, R.id.tabCRCha3, R.id.tabCRCha4};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) main.findViewById(fields[i])).setText(i < groups.length ? groups[i] : "");
        }
        main.findViewById(R.id.generateButton).performClick();
    }

    @Test
    public void givesTheWorkstationsResponseAndRefusesAShortChallenge() throws Exception {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        Phone.open(main, R.id.menu_challenges);
        AutoCompleteTextView pick = (AutoCompleteTextView) ((TextInputLayout) main.findViewById(R.id.spinner)).getEditText();
        // The picker's first entry is the computer that the enrolment's update stored for alice.
        assertEquals("PC-ALICE", pick.getAdapter().getItem(0));

        type(main, "PC-ALICE", "AB12", "CD34", "EF56", "GH78");
        Phone.pin("1234");
        String response = ((TextView) main.findViewById(R.id.responseText)).getText().toString().replace(" ", "");
        // The four groups are joined without separators, "AB12CD34EF56GH78", which is the
        // challenge Workstation.response is computed from.
        assertEquals(Workstation.response("K3y-alice-desktop", "AB12CD34EF56GH78"), response);

        // Two groups with the second half length, "AB12" and "CD", give a six-character challenge,
        // which must be refused.
        type(main, "PC-ALICE", "AB12", "CD");
        Phone.pin("1234");
        assertEquals(main.getString(R.string.challenge_error), Phone.popup());
    }
}
