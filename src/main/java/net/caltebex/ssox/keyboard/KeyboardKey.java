/*
 * Keeps the decrypted private key for the keyboard in one static cache under a single fixed entry,
 * so every KeyboardKey instance reads and writes the same value; isValid reports whether that
 * entry is present, getKey returns it and setKey replaces it.
 */
package net.caltebex.ssox.keyboard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.pin.ExpiringLruCache;

public class KeyboardKey {

    /**
     * Static, so the key is shared by all instances in the process.
     */
    public static ExpiringLruCache<String, String> cache = new ExpiringLruCache<>(1, 120000L);
    private static final String KEYBOARD_CACHE = "keyboard_cache";

    private static long getExpiryTime()
    {
        SharedPreferences prefs    = PreferenceManager.getDefaultSharedPreferences(SSOX.getContext());
        long              autolock = Long.parseLong(prefs.getString("auto_lock_setting", "300"));

        return autolock * 1000;
    }

    public Boolean isValid()
    {
        return ! (cache.get(KEYBOARD_CACHE) == null);
    }

    public String getKey()
    {
        return cache.get(KEYBOARD_CACHE);
    }

    public void setKey(String privateKey)
    {
        cache.put(KEYBOARD_CACHE, privateKey);
    }
}
