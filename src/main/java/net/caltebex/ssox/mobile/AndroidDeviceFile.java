/*
 * Builds an XDeviceFile from the hex form of SSOX.GetVector("") and the device key kept in private
 * shared preferences. saveDeviceKey is what writes that key.
 */
package net.caltebex.ssox.mobile;

import android.content.Context;

import net.caltebex.ssox.SSOX;

public class AndroidDeviceFile extends XDeviceFile {
    private final static String DEVICE_SETTING_NAME = "device_settings";
    private static final String KEY_DEVICE_KEY = "device_key";

    public AndroidDeviceFile(Context c) {
        // The device key is read when the object is built, so a key saved later needs a new
        // instance. If no key has been saved, the superclass gets an empty string.
        super(SSOX.bytesToHex(SSOX.GetVector("")), c.getSharedPreferences(DEVICE_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_DEVICE_KEY, ""));
    }

    public static void saveDeviceKey(Context c, String aKey)
    {
        c.getSharedPreferences(DEVICE_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DEVICE_KEY, aKey).commit();
    }
}
