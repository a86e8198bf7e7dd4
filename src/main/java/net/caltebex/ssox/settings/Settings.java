/*
 * Wraps Android SharedPreferences for the device token, user rights, Windows password policy and
 * profile version. Each setting uses its own preferences file named after its key. Values are
 * stored as strings and written synchronously with commit.
 */
package net.caltebex.ssox.settings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Manage all the shared preferences of the app (to get or save settings).
 * */
public class Settings {

    private static final String FCM_INSTANCE_TOKEN = "fcm_instance_token";
    private static final String USER_RIGHTS_SETTING = "user_rights_setting";
    private static final String WINDOWS_PWD_POLICY_SETTING = "windows_pwd_policy_setting";
    private static final String PROFILE_VERSION = "profile_version";
    private static final String AUTO_LOCK_SETTING = "auto_lock_setting";

    private Context mContext;

    public Settings(Context context) {
        mContext = context;
    }

    public void saveDeviceToken(String token) {
        mContext.getSharedPreferences(FCM_INSTANCE_TOKEN, Context.MODE_PRIVATE).edit()
                .putString(FCM_INSTANCE_TOKEN, token).commit();
    }

    /**
     * Commits once per entry. Rights absent from the map keep their old stored values. Values are
     * stored as "true" or "false" under the enum constant names.
     */
    public void saveUserRights(Map<UserRight, Boolean> settings) {
        for (Map.Entry<UserRight, Boolean> entry: settings.entrySet()) {
            mContext.getSharedPreferences(USER_RIGHTS_SETTING, Context.MODE_PRIVATE).edit()
                    .putString(entry.getKey().name(), entry.getValue().toString()).commit();
        }
    }

    public void saveWindowsPwdPolicy(String wPolicy) {
        mContext.getSharedPreferences(WINDOWS_PWD_POLICY_SETTING, Context.MODE_PRIVATE).edit()
                .putString(WINDOWS_PWD_POLICY_SETTING, wPolicy).commit();
    }

    public void setProfileVersion(int profileVersion) {
        mContext.getSharedPreferences(PROFILE_VERSION, Context.MODE_PRIVATE).edit()
                .putString(PROFILE_VERSION, Integer.toString(profileVersion)).commit();
    }

    public Map<UserRight, Boolean> getUserRights() {
        Map<String,?> strSettings = mContext.getSharedPreferences(USER_RIGHTS_SETTING, Context.MODE_PRIVATE).getAll();
        Map<UserRight, Boolean> settings = new HashMap<>();
        for (Map.Entry strSetting : strSettings.entrySet()) {
            // valueOf throws IllegalArgumentException for a stored key that matches no UserRight,
            // so renaming a constant breaks reading existing data.
            UserRight userRight = UserRight.valueOf((String) strSetting.getKey());
            // Any text other than "true", ignoring case, becomes false.
            Boolean value = Boolean.valueOf((String) strSetting.getValue());
            settings.put(userRight, value);
        }
        return settings;
    }

    public Boolean getUserRight(UserRight right) {
        // Reads the preferences twice. A right that was never stored counts as false.
        if (!getUserRights().containsKey(right)) {
            return false;
        }
        Boolean result = getUserRights().get(right);
        return result != null ? result : false;
    }

    public String getWindowsPwdPolicy() {
        return mContext.getSharedPreferences(WINDOWS_PWD_POLICY_SETTING, Context.MODE_PRIVATE)
                .getString(WINDOWS_PWD_POLICY_SETTING, "");

    }

    public String getDeviceToken() {
        return  mContext.getSharedPreferences(FCM_INSTANCE_TOKEN, Context.MODE_PRIVATE)
                .getString(FCM_INSTANCE_TOKEN, "");
    }

    public int getProfileVersion() {
        // The version is stored as a string and defaults to "0", so the method returns 0 when it
        // was never set.
        return Integer.parseInt(mContext.getSharedPreferences(PROFILE_VERSION, Context.MODE_PRIVATE)
                .getString(PROFILE_VERSION, "0"));
    }


    /**
     * The constant names double as preference keys in the USER_RIGHTS_SETTING file.
     */
    public enum UserRight {
        ChangePasswordRight,
        UnlockCardRight,
        DelegationRight,
        ContainerRight,
        WorkstationControlRight,
        FakeOTPRight,
        ChallengeRight,
        ChangePINRight,
        BlueToothRight,
        KeyboardRight
    }
}
