/*
 * Hands SSOXAutofillService a fill request built from a real activity's view tree, with the
 * component name set through reflection so that the request seems to come from another package.
 * For a known package the first response only carries an authentication intent that opens
 * AuthActivity; the right PIN makes that activity return a FillResponse whose dataset holds the
 * service's login and password. The cases also cover the settings screen launched from
 * AuthActivity, a wrong PIN, a screen without a login form and an unknown package.
 */
package net.caltebex.ssox.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.view.autofill.AutofillManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.pin.ExpiringLruCache;
import net.caltebex.ssox.pin.PinAlert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.HostRunner;

/** Autofill: a login screen of a known app gets the unlock dataset, then that service's account. */
@RunWith(HostRunner.class)
public class AutofillTest {

    @Before
    public void setUp() {
        // A single-entry cache that keeps values for 60000 ms; replacing it before each case stops
        // an unlock in one case from carrying into the next.
        PinAlert.cache = new ExpiringLruCache<>(1, 60000L);
        Phone.enrolled("alice", "ACT-1234", "1234");
    }

    private static FillResponse fill(String packageName) {
        // A new service instance for every call; the two-argument form lets a case reuse one
        // instance across several requests.
        return fill(Robolectric.buildService(SSOXAutofillService.class).create().get(), packageName, true);
    }

    /** Another app's screen, its login form or a bare text, as the system hands it to the autofill service. */
    private static FillResponse fill(SSOXAutofillService service, String packageName, boolean login) {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(other);
        EditText email = new EditText(other);
        email.setHint("Email");
        EditText password = new EditText(other);
        password.setHint("Password");
        if (login) {
            screen.addView(email);
            screen.addView(password);
        } else {
            screen.addView(new TextView(other));
        }
        other.setContentView(screen);
        // The structure is captured from the activity's live view tree; the component name is then
        // replaced because the structure otherwise names the capturing activity's own package.
        AssistStructure structure = new AssistStructure(other, true, 0);
        ReflectionHelpers.setField(structure, "mActivityComponent", new ComponentName(packageName, packageName + ".Login"));

        AtomicReference<FillResponse> response = new AtomicReference<>();
        // The callback binder is a proxy: onSuccess stores the response, and every other method,
        // failure included, stores nothing, so a failed request comes back as null.
        IFillCallback binder = (IFillCallback) Proxy.newProxyInstance(IFillCallback.class.getClassLoader(),
                new Class<?>[] {IFillCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        response.set((FillResponse) args[0]);
                    }
                    return null;
                });
        // A request with id 1 holding one context whose focused field is the email EditText; the
        // callback uses the same id.
        service.onFillRequest(new FillRequest(1, List.of(new FillContext(1, structure, email.getAutofillId())), List.of(), null, 0, null, null),
                new CancellationSignal(), new FillCallback(binder, 1));
        // Null when onSuccess was never called or was called with a null response, so assertNull
        // below holds for both.
        return response.get();
    }

    private static AuthActivity unlock(FillResponse locked) {
        assertNotNull(locked.getAuthentication());
        Context app = RuntimeEnvironment.getApplication();
        // With FLAG_NO_CREATE, getActivity only returns the pending intent already registered for
        // AuthActivity by the service; getSavedIntent gives back the intent the service built, so
        // the activity starts as the system would start it.
        Intent auth = shadowOf(PendingIntent.getActivity(app, 0, new Intent(app, AuthActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE)).getSavedIntent();
        return Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
    }

    @Test
    public void unlockGivesTheServicesLoginAndPassword() {
        AuthActivity auth = unlock(fill("com.dropbox.android"));
        ((EditText) auth.findViewById(R.id.pinEditText)).setText("1234");
        auth.findViewById(R.id.validateButton).performClick();

        // AuthActivity passes its unlocked response back as the EXTRA_AUTHENTICATION_RESULT extra
        // of its result intent.
        FillResponse result = shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        Dataset dataset = result.getDatasets().get(0);
        // Field values follow dataset order: index 0 holds the login, index 1 the password.
        assertEquals("alice@mail.example", dataset.getFieldValues().get(0).getTextValue().toString());
        assertEquals("Dr0pbox-secret", dataset.getFieldValues().get(1).getTextValue().toString());
        SSOXAutofillService service = Robolectric.buildService(SSOXAutofillService.class).create().get();
        // Within the cache's minute after the unlock, a fresh service answers the same package
        // with one dataset instead of another locked response.
        assertEquals(1, fill(service, "com.dropbox.android", true).getDatasets().size());
        // the next screen of the same app has no login form
        assertNull(fill(service, "com.dropbox.android", false));
    }

    @Test
    public void settingsShowTheFieldsFoundAndAWrongPinGivesNothing() {
        AuthActivity auth = unlock(fill("com.dropbox.android"));
        shadowOf(auth).clickMenuItem(R.id.action_settings);
        AutofillSettings settings = Robolectric.buildActivity(AutofillSettings.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        assertEquals("com.dropbox.android", ((TextView) settings.findViewById(R.id.package_name)).getText().toString());
        // The settings screen shows the hint of the login field found on the screen, here "Email".
        assertEquals("Email", ((TextView) settings.findViewById(R.id.login_hint)).getText().toString());

        ((EditText) auth.findViewById(R.id.pinEditText)).setText("9999");
        auth.findViewById(R.id.validateButton).performClick();
        assertEquals(auth.getString(R.string.wring_pin_code), ((EditText) auth.findViewById(R.id.pinEditText)).getHint().toString());
        // A wrong PIN leaves no result intent, so the system gets no dataset.
        assertNull(shadowOf(auth).getResultIntent());
        assertNull(fill("org.unknown.app"));
    }
}
