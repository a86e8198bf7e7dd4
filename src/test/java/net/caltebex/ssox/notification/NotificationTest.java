/*
 * Pushes a RemoteMessage to MessagingService. Its body holds semicolon-separated key=value fields,
 * the B64 ones in Base64 of UTF-16LE. The notification's content intent opens
 * NotificationActivity, where a PIN is entered, and the server's answers map records what each
 * operation id received. Messages without a full request show nothing, and a refreshed push token
 * is stored through Settings in the same encoding.
 */
package net.caltebex.ssox.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.HostRunner;

/** A pushed authentication request answered with the PIN; the push token kept. */
@RunWith(HostRunner.class)
public class NotificationTest {

    private static String b64(String s) {
        // UTF-16LE with NO_WRAP keeps each encoded field on one line, so no newline can break the
        // body.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_16LE), Base64.NO_WRAP);
    }

    /** Pushes a request for operation id and opens it from its notification. */
    private static NotificationActivity push(String id) {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("push", Map.of("body", "Type=1;IDServer=SRV1;IDOperation=" + id + ";B64Title="
                + b64("VPN access") + ";B64Msg=" + b64("Allow the sign-in?") + ";B64Login=" + b64("alice") + ";B64Time=" + b64("10:42")
                + ";B64Info=" + b64("from Lyon"))));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent recovers the intent inside the PendingIntent, so the activity starts as a
        // tap on the notification would start it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
    }

    private static void answer(NotificationActivity a, String pin) {
        Phone.type(a.findViewById(R.id.pinEditText), pin);
        a.findViewById(R.id.validateButton).performClick();
    }

    @Test
    public void pinWithLettersAnswersThePushedRequest() {
        // This user's PIN mixes letters and digits.
        Phone.enrolled("alice", "ACT-1234", "ab12cd34");
        NotificationActivity a = push("OP-1");
        assertEquals("Allow the sign-in?", ((android.widget.TextView) a.findViewById(R.id.messageTextView)).getText().toString());
        answer(a, "ab12cd34");
        assertEquals(a.getString(R.string.authentication_sended), Phone.popup());
        // The right PIN makes the server record 0 for this operation.
        assertEquals(Integer.valueOf(0), Phone.server().answers.get("OP-1"));

        NotificationActivity other = push("OP-2");
        // Cancel sends no answer and returns to MainActivity.
        other.findViewById(R.id.cancelButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageWithoutRequestShowsNothing() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // One message has no body, and the other has a body cut off after IDServer, so neither
        // posts a notification.
        service.onMessageReceived(new RemoteMessage("push", Map.of("title", "news")));
        service.onMessageReceived(new RemoteMessage("push", Map.of("body", "Type=1;IDServer")));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void wrongPinSendsTheFakeOtpAndARefusalIsShown() {
        Phone.enrolled("alice", "ACT-1234", "1234");
        answer(push("OP-3"), "0000");
        Phone.popup();
        // After a wrong PIN, the server records 262144, not the 0 a right PIN gives.
        assertEquals(Integer.valueOf(262144), Phone.server().answers.get("OP-3"));

        // With the device gone from the server, even the right PIN is refused, and the server's
        // message is shown.
        Phone.server().devices.removeIf(d -> d.user.login.equals("alice"));
        answer(push("OP-4"), "1234");
        assertEquals("Unknown device", Phone.popup());
    }

    @Test
    public void tokenRefreshKeepsTheToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Asking for the token starts a service. That intent is handed to TokenService, and
        // startCommand(0, 1) passes no flags and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TokenService.class, started).create().startCommand(0, 1);
        // The token is stored in the same UTF-16LE Base64 form that b64 builds.
        assertEquals(b64(token), new Settings(RuntimeEnvironment.getApplication()).getDeviceToken());
        assertTrue(started.getAction().endsWith("INSTANCE_ID_EVENT"));
    }
}
