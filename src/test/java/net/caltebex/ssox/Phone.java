package net.caltebex.ssox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.google.android.material.navigation.NavigationView;
import com.tech.freak.wizardpager.model.Page;

import net.caltebex.ssox.enrollment.wizard.ActivationPage;
import net.caltebex.ssox.enrollment.wizard.ServerPage;
import net.caltebex.ssox.enrollment.wizard.SetPinPage;
import net.caltebex.ssox.enrollment.wizard.WizardModel;
import net.caltebex.ssox.menu.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.AuthServer;

/** Test helper: the server stand-in, waiting for the app's asynchronous work, and a quick enrolment. */
public final class Phone {
    private static AuthServer server;

    private Phone() {
    }

    public static synchronized AuthServer server() {
        if (server == null) {
            try {
                server = AuthServer.start(0, "stubs/server-data.properties", "target/stub-server.p12");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static String url() {
        return "https://localhost:" + server().port();
    }

    /** Runs the main looper until done holds, as the phone would while the network answers. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device that the server stand-in enrolled last. */
    public static AuthServer.Device device() {
        return server().devices.get(server().devices.size() - 1);
    }

    /** Opens a section of the main screen from its drawer. */
    public static void open(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN into the PIN dialog that is showing and presses OK. */
    public static void pin(String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pinEditText)).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Types into a field as a keyboard does, through its input connection and so its input type. */
    public static void type(EditText field, String text) {
        field.setText("");
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** The message of the error or information popup that is showing. */
    public static String popup() {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** Runs the whole update from the server, as after enrolment; returns "" or the failure. */
    public static String update(Activity activity) {
        AtomicReference<String> result = new AtomicReference<>();
        new Updater(activity).updateAll(new Updater.Update() {
            @Override public void success() { result.set(""); }
            @Override public void failure(String message) { result.set(message); }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /** An enrolled and updated device, on its main screen. */
    public static MainActivity enrolled(String login, String code, String pin) {
        Context app = RuntimeEnvironment.getApplication();
        enrol(app, login, code, pin);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(update(main).isEmpty());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs one wizard step as its Next button does; returns the failure message, or null. */
    public static String step(WizardModel model, int position) {
        AtomicReference<String> result = new AtomicReference<>();
        model.validate(position, new WizardModel.OnPageValidationListener() {
            @Override
            public void failValidation(String msg) {
                result.set(msg);
            }

            @Override
            public void passValidation() {
                result.set("");
            }
        });
        await(() -> result.get() != null);
        return result.get().isEmpty() ? null : result.get();
    }

    /** Enrols this device through the wizard's model, with the stand-in as internal server. */
    public static void enrol(Context context, String login, String code, String pin) {
        WizardModel model = new WizardModel(context);
        List<Page> pages = model.getCurrentPageSequence();
        ((ServerPage) pages.get(0)).setInternalServer(url());
        assertTrue(step(model, 0) == null);
        ActivationPage activation = (ActivationPage) pages.get(1);
        activation.setLogin(login);
        activation.setActivationCode(code);
        assertTrue(step(model, 1) == null);
        SetPinPage setPin = (SetPinPage) pages.get(3);
        setPin.getData().putString(SetPinPage.PIN_KEY, pin);
        setPin.getData().putString(SetPinPage.PIN_CONFIRMATION_KEY, pin);
        assertTrue(step(model, 3) == null);
    }
}
