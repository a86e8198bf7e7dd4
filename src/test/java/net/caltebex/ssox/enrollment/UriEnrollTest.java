package net.caltebex.ssox.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.HostRunner;

/** Enrolment from a link: internal;external;login;code;domain, then the question whether to enrol again. */
@RunWith(HostRunner.class)
public class UriEnrollTest {

    @Test
    public void enrolsFromTheLinkThenKeepsOrReplacesTheEnrolment() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        // A denied READ_PHONE_STATE makes the wizard ask for it and restart itself (see
        // WizardTest), so it is granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Uri.Builder encodes the semicolons and the URL inside the param value. The second field
        // is empty, so only the internal server address is given.
        Uri link = new Uri.Builder().scheme("ssox").authority("enroll")
                .appendQueryParameter("param", Phone.url() + ";;alice;ACT-1234;LAB").build();
        Intent view = new Intent(Intent.ACTION_VIEW, link);

        // Pages 0 and 1 are answered from the link, so the test types nothing and expects the
        // pager to reach page 2, the terms page with its check box.
        ActivityController<UriEnrollActivity> screen = Robolectric.buildActivity(UriEnrollActivity.class, view).setup();
        Phone.await(() -> ((ViewPager) screen.get().findViewById(R.id.pager)).getCurrentItem() == 2);
        // the phone turns: the screen is made again from its saved state
        UriEnrollActivity a = screen.recreate().get();
        ViewPager pager = a.findViewById(R.id.pager);
        Phone.await(() -> pager.getCurrentItem() == 2);
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
        // The box was checked just before this click, which is why page 3 can be awaited after it.
        a.findViewById(R.id.next_button).performClick();
        Phone.await(() -> pager.getCurrentItem() == 3);
        ((TextInputLayout) a.findViewById(R.id.pin_code)).getEditText().setText("1234");
        ((TextInputLayout) a.findViewById(R.id.pin_code_confirmation)).getEditText().setText("1234");
        // The PIN and its confirmation match and meet the policy that enrol() in NativeLibraryTest
        // sets, so this click stores the secret and ends the wizard.
        a.findViewById(R.id.next_button).performClick();
        Phone.await(a::isFinishing);

        // Each result of enrolment is read back: the secret passes its check, the device file
        // holds the login from the link's third field, and the domain comes from its fifth.
        assertTrue(AndroidSecret.check(app));
        assertEquals("alice", new AndroidDeviceFile(app).GetLogin());
        assertEquals("LAB", SSOX.getDomain());

        // The same intent launched again, with an enrolment already stored, shows an AlertDialog
        // carrying already_enroll_msg instead of going to the pages.
        UriEnrollActivity again = Robolectric.buildActivity(UriEnrollActivity.class, view).setup().get();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.already_enroll_msg), shadowOf(question).getMessage());
        // Cancel keeps it
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Keeping the enrolment finishes this activity, and the next activity started is
        // MainActivity.
        Phone.await(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // OK enrols again, in place of the current enrolment
        int devices = Phone.server().devices.size();
        // The server's device count is read before this launch, so the re-enrolment's registration
        // shows as exactly one more.
        UriEnrollActivity anew = Robolectric.buildActivity(UriEnrollActivity.class, view).setup().get();
        // In this dialog the OK label sits on BUTTON_NEGATIVE, so the button is fetched by that
        // slot and its text is checked before it is clicked.
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(android.R.string.ok), ok.getText().toString());
        ok.performClick();
        Phone.await(() -> ((ViewPager) anew.findViewById(R.id.pager)).getCurrentItem() == 2);
        // After OK, the old secret no longer passes its check, while the new run waits on page 2
        // with no PIN set yet.
        assertFalse(AndroidSecret.check(app));
        // Re-enrolment adds a device on the server. The count grows by one, since the earlier
        // device is still counted.
        assertEquals(devices + 1, Phone.server().devices.size());
    }
}
