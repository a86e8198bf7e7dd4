/*
 * Handles Firebase registration token refreshes: the new token is fetched, encoded and stored
 * through Settings as the device token. If encoding fails, an empty string is stored, so the saved
 * token is cleared rather than left stale.
 */
package net.caltebex.ssox.notification;

import android.util.Base64;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.UnsupportedEncodingException;

import net.caltebex.ssox.settings.Settings;
import net.caltebex.ssox.settings.Trace;

public class TokenService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        Trace.i(1,">> TokenService::onTokenRefresh");
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //Displaying token on logcat
        Trace.i(" TokenService Refreshed token: " + refreshedToken);
        Settings settings = new Settings(this);
        try {
            // UTF-16LE gives two bytes per character, so a 4-character token becomes 8 bytes and
            // then 12 Base64 characters; NO_WRAP keeps the result on one line.
            String deviceToken = Base64.encodeToString(refreshedToken.getBytes("UTF-16LE"), Base64.NO_WRAP);
            //Store Device token
            settings.saveDeviceToken(deviceToken);
        }
        catch (UnsupportedEncodingException e){
            Trace.e(" TokenService UnsupportedEncodingException \n  " +  Log.getStackTraceString(e));
            settings.saveDeviceToken("");
        }
        Trace.i(2,"<< TokenService::onTokenRefresh");
    }
}
