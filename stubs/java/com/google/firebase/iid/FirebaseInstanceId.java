/*
 * Stand-in for the old Firebase instance-id API, which the served Firebase releases no longer hold
 * and whose push server cannot be reached here: a per-install token made on the device and kept in
 * its preferences. When the token is first made, the app's FirebaseInstanceIdService is started
 * with INSTANCE_ID_EVENT, so that its onTokenRefresh runs.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    static final String PREFS = "firebase_stub";

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        Context context = ActivityThread.currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
            context.startService(new Intent(FirebaseInstanceIdService.ACTION).setPackage(context.getPackageName()));
        }
        return token;
    }
}
