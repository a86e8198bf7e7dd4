/*
 * Stand-in for Firebase messaging's service: a pushed message reaches onMessageReceived from
 * whoever plays the push server (a test, or the start).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
