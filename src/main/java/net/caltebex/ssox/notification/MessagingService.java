/*
 * Receives Firebase data messages and turns the "body" field into a key/value map. It then posts a
 * system notification whose tap opens NotificationActivity, passing both the raw body and the map.
 * The public constants are the map keys that parseMessage produces and NotificationActivity reads.
 * Values whose key contains "B64" arrive as Base64 text of UTF-16LE bytes. Only the "body" entry
 * of the data payload is used, and any notification payload is ignored.
 */
package net.caltebex.ssox.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class MessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    public static final  String IDServer = "IDServer";
    public static final  String IDOperation = "IDOperation";
    public static final String Title = "B64Title";
    public static final String Msg   = "B64Msg";
    public static final String Type  = "Type";
    public static final String Login = "B64Login";
    public static final String Time  = "B64Time";
    public static final String Info  = "B64Info";
    private static final String CHANNEL_ID = "authentication_requests";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Trace.i(1, ">> MessagingService::onMessageReceived");
        Trace.i(" From: " + remoteMessage.getFrom() + "Notification Message Body: " + remoteMessage.getData().get("body"));
        // A missing "body" entry gives null here, which makes parseMessage throw internally and
        // return null, and then no notification is shown.
        showNotification(remoteMessage.getData().get("body"));
        Trace.i(2, "<< MessagingService::onMessageReceived");
    }

    public void showNotification(String messageBody) {
        Trace.i(1, ">> MessagingService::showNotification MessageBody: " + messageBody);
        HashMap<String, String> listInfo = parseMessage(messageBody);
        if (listInfo == null) {
            // not a request in this app's format: nothing to show
            Trace.i(2, "<< MessagingService::showNotification");
            return;
        }

        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra(NotificationActivity.NOTIFICATION_MESSAGE,  messageBody);
        // The map travels as a Serializable HashMap, and NotificationActivity casts it back from
        // getSerializableExtra.
        intent.putExtra(NotificationActivity.NOTIFICATION_INFO_LIST,listInfo  );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras with this message's. FLAG_MUTABLE states mutability explicitly, which recent
        // Android versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(true)   //Automatically delete the notification
                .setColor(Color.parseColor("#FF5252"))
                .setContentTitle(listInfo.get(Title))
                .setContentText(listInfo.get(Msg))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent);
        // The fixed ID 0 means a new notification replaces the one still shown instead of stacking
        // beside it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        Trace.i(2, "<< MessagingService::showNotification");

    }

    /**
     *
     * @param messageBody from Firebase message
     * @return hashMap of notification
     *
     * Splits the "key=value;" pairs and decodes the Base64 values of the B64 keys as UTF-16LE
     */
    public HashMap<String, String> parseMessage(String messageBody) {
        Trace.i(1, ">> MessagingService::parseMessage MessageBody: " + messageBody);
        try {

            // Example: "Type=1;IDServer=S1" splits into two elements and yields Type to "1" and
            // IDServer to "S1", both left undecoded because neither key contains "B64".
            List<String> elements = Arrays.asList(messageBody.split(";"));
            HashMap<String, String> message_list = new HashMap<>();
            for (int i = 0; i<elements.size(); i++) {
                // Only pairs[0] and pairs[1] are used. An element with no '=' makes pairs[1]
                // throw, and the outer catch then returns null for the whole message.
                String [] pairs =  elements.get(i).split("=");
                String key    = pairs[0];
                String values = pairs[1];
                // Uses contains rather than startsWith, so any key with "B64" anywhere in it is
                // decoded. Invalid Base64 throws IllegalArgumentException, which reaches the outer
                // catch and yields null.
                if (key.contains("B64")) {
                    try {
                        values = new String(Base64.decode(values, Base64.DEFAULT), "UTF-16LE");
                    } catch (UnsupportedEncodingException e) {
                        Trace.e(" MessagingService parseMessage UnsupportedEncodingException \n " + Log.getStackTraceString(e));
                        // break stops the loop, so pairs after this one are dropped and the map
                        // built so far is returned.
                        break;
                    }
                }
                // A repeated key keeps its last value.
                message_list.put( key, values);
            }
            Trace.i(2, "<< MessagingService::parseMessage return Map: " + message_list);
            return message_list;

        } catch (Exception exception) {
            Trace.e(" MessageingService parseMessage EXCEPTION \n  " + Log.getStackTraceString(exception));
        }
        return null;
    }

}
