/*
 * Runs WizardActivity and its WizardModel over four pages: server address (0), login with
 * activation code and domain (1), terms (2) and PIN (3). Some tests drive the views by id and the
 * next button. Others fill the model's pages directly and call Phone.step, where a null result
 * means the step passed and a string is the page's error. setUp grants the phone-state and SMS
 * permissions and clears the static wizard model, so each test starts from an empty wizard.
 */
package net.caltebex.ssox.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.tech.freak.wizardpager.model.Page;

import java.util.List;
import java.util.Locale;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.enrollment.wizard.ActivationPage;
import net.caltebex.ssox.enrollment.wizard.AndroidPermission;
import net.caltebex.ssox.enrollment.wizard.ServerPage;
import net.caltebex.ssox.enrollment.wizard.SetPinPage;
import net.caltebex.ssox.enrollment.wizard.WizardModel;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XOTP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.HostRunner;

/** Enrolment by the wizard, as a new user runs it, against the server stand-in. */
@RunWith(HostRunner.class)
public class WizardTest {
    private SSOX app;

    @Before
    public void setUp() {
        app = (SSOX) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        // WizardActivity keeps its model in a static. Setting it to null here stops pages filled
        // by one test from showing up in the next.
        WizardActivity.setWizardModel(null);
    }

    /**
     * Each wizard field is an EditText inside a TextInputLayout, so the text goes through the
     * layout's getEditText().
     */
    private static void type(WizardActivity a, int layout, String text) {
        ((TextInputLayout) a.findViewById(layout)).getEditText().setText(text);
    }

    /**
     * Clicks next, then gives Phone.await a condition that holds once the pager shows expectedPage
     * or the activity is finishing. The second branch covers a last page that ends the wizard
     * instead of moving on.
     */
    private static void next(WizardActivity a, int expectedPage) {
        a.findViewById(R.id.next_button).performClick();
        Phone.await(() -> ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem() == expectedPage || a.isFinishing());
    }

    @Test
    public void enrolsThroughEveryPageAndOpensTheMainScreen() {
        WizardActivity a = Robolectric.buildActivity(WizardActivity.class).setup().get();
        // Page 0 needs only the internal address. The external one is left empty.
        type(a, R.id.internal_server_addr, Phone.url());
        next(a, 1);

        type(a, R.id.login, "alice");
        type(a, R.id.activation_code, "ACT-1234");
        // The domain field is an AutoCompleteTextView, and after page 0 its adapter holds LAB at
        // position 1.
        AutoCompleteTextView domain = (AutoCompleteTextView) ((TextInputLayout) a.findViewById(R.id.domain)).getEditText();
        assertEquals("LAB", domain.getAdapter().getItem(1));
        // The item-click listener is called as a tap on row 1 would call it, so the page records
        // the domain through its selection path. SSOX.getDomain reports it once next has run.
        domain.getOnItemClickListener().onItemClick(null, domain, 1, 1);
        next(a, 2);
        assertEquals("LAB", SSOX.getDomain());

        // Page 2 shows the terms text, which here contains "work only". Checking the box lets next
        // reach page 3.
        assertTrue(((TextView) a.findViewById(R.id.cguTextView)).getText().toString().contains("work only"));
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
        next(a, 3);

        // back on the activation page, made again: it shows the domain picked
        ViewPager pager = a.findViewById(R.id.pager);
        // Moving back to page 1 and idling the main looper lets the ViewPager build that page's
        // view again. The domain field must be refilled from the saved selection.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LAB", ((TextInputLayout) a.findViewById(R.id.domain)).getEditText().getText().toString());
        // The test returns to page 3 before typing, since the next button acts on the page
        // currently shown.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();

        type(a, R.id.pin_code, "1234");
        type(a, R.id.pin_code_confirmation, "1234");
        a.findViewById(R.id.next_button).performClick();
        Phone.await(a::isFinishing);

        // When the wizard ends, it starts MainActivity as its next activity.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AndroidSecret.check(app));
        // The secret opened with PIN 1234 gives the private key. An OTP generated from it must be
        // accepted by the server for this device, which shows that both sides hold the same key
        // material.
        assertTrue(Phone.server().validOtp(Phone.device(), XOTP.Generate(new AndroidSecret(app, "1234").readPrivateKey())));
    }

    @Test
    public void phoneStateIsAskedFirstAndItsGrantReopensTheWizardOnce() {
        // The denial is confirmed through a plain Activity before the wizard starts, so the test
        // begins from a DENIED status.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(AndroidPermission.DENIED, AndroidPermission.getPermissionStatus(before, Manifest.permission.READ_PHONE_STATE));

        WizardActivity a = Robolectric.buildActivity(WizardActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is applied first and then reported to the activity. The wizard answers by
        // starting a new WizardActivity and finishing itself.
        a.onRequestPermissionsResult(3, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(WizardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagesKeepTheirValuesWhateverTheLanguage() {
        // The model is built without an activity, so the page objects can be read and set
        // directly.
        WizardModel model = new WizardModel(app);
        List<Page> pages = model.getCurrentPageSequence();
        // With no domain picked yet, the activation page returns an empty string rather than null.
        assertEquals("", ((ActivationPage) pages.get(1)).getSelectedDomain());
        Locale language = Locale.getDefault();
        // Under the Turkish locale, default-locale lowercasing turns "I" into a dotless i, so the
        // expected host would not come out. The finally block restores the locale whatever
        // happens, keeping other tests unaffected.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ((ServerPage) pages.get(0)).setInternalServer("https://SSO-INTRA.CALTEBEX.NET:443");
        } finally {
            Locale.setDefault(language);
        }
        // The scheme and host are stored in lowercase and the port is kept.
        assertEquals("https://sso-intra.caltebex.net:443", ((ServerPage) pages.get(0)).getInternalServer());
    }

    @Test
    public void wrongActivationCodeShowsTheServersMessage() {
        WizardActivity a = Robolectric.buildActivity(WizardActivity.class).setup().get();
        type(a, R.id.internal_server_addr, Phone.url());
        next(a, 1);
        type(a, R.id.login, "alice");
        type(a, R.id.activation_code, "WRONG");
        a.findViewById(R.id.next_button).performClick();
        // The server's refusal text comes back as a popup, and the pager stays on page 1.
        assertEquals("Wrong login or activation code", Phone.popup());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void pinMustMatchItsConfirmationAndThePolicy() {
        // The terms page is never stepped, since only pages 0, 1 and 3 have checks exercised here.
        WizardModel model = new WizardModel(app);
        List<Page> pages = model.getCurrentPageSequence();
        ((ServerPage) pages.get(0)).setInternalServer(Phone.url());
        assertNull(Phone.step(model, 0));
        ((ActivationPage) pages.get(1)).setLogin("alice");
        ((ActivationPage) pages.get(1)).setActivationCode("ACT-1234");
        assertNull(Phone.step(model, 1));
        SetPinPage setPin = (SetPinPage) pages.get(3);

        // Both PIN keys are set straight in the page's data bundle, bypassing the views.
        setPin.getData().putString(SetPinPage.PIN_KEY, "1234");
        setPin.getData().putString(SetPinPage.PIN_CONFIRMATION_KEY, "1235");
        // Both values are four digits, so only the mismatch can fail this step.
        assertEquals(app.getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL), Phone.step(model, 3));

        // "12" matches its confirmation but is refused by the policy. The message begins with the
        // policy title.
        setPin.getData().putString(SetPinPage.PIN_KEY, "12");
        setPin.getData().putString(SetPinPage.PIN_CONFIRMATION_KEY, "12");
        assertTrue(Phone.step(model, 3).startsWith(app.getString(R.string.MSG_GUI_PIN_POLICY_TITLE)));
        // Neither failed step leaves a secret that passes the check.
        assertTrue(!AndroidSecret.check(app));
    }
}
