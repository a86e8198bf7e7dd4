/*
 * Application subclass that keeps a static Context and offers static helpers built on it. The
 * helpers cover settings kept in one SharedPreferences file, a device identifier, a 12-byte vector
 * hashed from an id, AES keys held in the Android key store, and the choice of algorithm name and
 * key text for a PIN or biometric secret. onCreate must run first, because every preference helper
 * and getUID, GetVector and getInfoByAlgo read the static context it sets. On a launch with no
 * stored app version, onCreate also runs a one-time migration that records the version, creates a
 * key and moves the update code into encrypted storage.
 */
package net.caltebex.ssox;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.security.cert.CertificateException;

import net.caltebex.ssox.data.AppInfo;
import net.caltebex.ssox.data.SecureKeys;
import net.caltebex.ssox.enrollment.wizard.AndroidPermission;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XFile;
import net.caltebex.ssox.settings.LogThread;
import net.caltebex.ssox.settings.Trace;

public class SSOX extends Application {

    /**
     * Name of the SharedPreferences file; every get and set helper below opens it with
     * MODE_PRIVATE, so all the settings keys share this one file.
     */
    private static final String SSOX_SETTING_NAME = "ssox_settings";
    private static final String KEY_INTERNAL_SERVER = "internal_server";
    private static final String KEY_EXTERNAL_SERVER = "external_server";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_IS_PIN_CODE = "is_pin_code";
    private static final String KEY_IS_LOCATION_PERMISSION_BLOCKED_BY_USER = "is_location_permission_blocked_by_user";
    private static final String KEY_IS_STORAGE_PERMISSION_BLOCKED_BY_USER = "is_storage_permission_blocked_by_user";
    /**
     * Set in onCreate and read by every static helper; until onCreate has run it is null, and
     * those helpers would throw a NullPointerException.
     */
    private static Context context;
    private static final String KEY_IS_LOG_ACTIVATED = "is_log_activated";
    /**
     * Alias under which GetSSOXSecretKey creates or finds its AES key; GetSSOXBiometricSecretKey
     * uses its own alias, so the two keys are kept apart.
     */
    private static final String SSOX_KEY_ALIAS = "ssox_key_alias";
    private static final String SSOX_BIOMETRIC_KEY_ALIAS = "ssox_biometric_key_alias";

    // character type Array
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    private static LogThread logThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because setIsLogActivated and the migration below go
        // through the static helpers, which read this field.
        context = this;
        Iconify
                .with(new FontAwesomeModule())
                .with(new IoniconsModule());
        // The parent of the app's files directory is handed to XFile as its base path.
        XFile.setApplicationPath(context.getFilesDir().getParent());
        // Logging is switched off on every launch, whatever value was stored before.
        setIsLogActivated(false);

        // Handle migration
        var appInfo = new AppInfo(this);
        var currentVersion = appInfo.getAppVersion();
        // A missing stored version marks an install that has not been migrated; migration_001
        // stores the version, so later launches skip it.
        if (currentVersion == null) {
            migration_001(appInfo);
        }
    }

    /**
     * Runs three steps in order: record the installed version name, create the key through
     * SecureKeys, then encrypt any update code with that key. Key creation has to come before
     * encryptWithKeyStore is called. A failed version lookup is only logged, but a failure to
     * create the key or to encrypt the code throws a RuntimeException out of onCreate.
     */
    private void migration_001(AppInfo appInfo) {
        Log.d("Access ID Pro", "Running migration 001");

        // Migrate app version
        var pm = context.getPackageManager();
        try {
            // Flags 0 asks for the basic package info only; versionName is the human-readable
            // version text.
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appInfo.setAppVersion(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Access ID Pro", "Error setting app version");
            Log.d("Access ID Pro", Objects.requireNonNull(e.getMessage()));
        }

        // Create and store the secret key in the keystore
        var secretKeys = new SecureKeys();

        try {
            secretKeys.createAndStoreSecretKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            Log.d("Access ID Pro", "Error creating secret keys");
            Log.d("Access ID Pro", Objects.requireNonNull(e.getMessage()));
            throw new RuntimeException(e);
        }

        // Migrate update code
        var androidXFile = new AndroidDeviceFile(context);
        // Only a non-null update code is migrated; without one nothing is encrypted and the device
        // file is not rewritten.
        if (androidXFile.GetUpdateCode() != null) {
            var unencryptedCode = androidXFile.GetUpdateCode();
            String encryptedCode;
            try {
                encryptedCode = secretKeys.encryptWithKeyStore(unencryptedCode);
                // The encrypted form is saved to AppInfo before the device file is rewritten
                // below.
                appInfo.setUpdateCode(encryptedCode);
            } catch (UnrecoverableEntryException | NoSuchAlgorithmException | CertificateException | IOException |
                     NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException |
                     BadPaddingException e) {
                Log.d("Access ID Pro", "Error encrypting update code");
                Log.d("Access ID Pro", Objects.requireNonNull(e.getMessage()));
                throw new RuntimeException(e);
            }

            // Rewrites the device file with the login, UPN and device id it already held, and an
            // empty string as the third argument.
            androidXFile.Store(androidXFile.GetLogin(), androidXFile.GetUPN(), "", androidXFile.GetDeviceID());
        }

        Log.d("Access ID Pro", "Migration 001 done");
    }

    public static Context getContext() {
        return context;
    }

    /**
     * commit writes synchronously and its boolean result is ignored; the matching getters return
     * an empty string until a value has been saved.
     */
    public static void saveInternalServer(String IP) {
        context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_INTERNAL_SERVER, IP).commit();
    }

    public static void saveExternalServer(String IP) {
        context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_EXTERNAL_SERVER, IP).commit();
    }

    public static void saveDomain(String domainName) {
        context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DOMAIN, domainName).commit();
    }

    public static String getInternalServer() {
        return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_INTERNAL_SERVER, "");
    }

    public static String getExternalServer() {
        return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_EXTERNAL_SERVER, "");
    }

    public static String getDomain() {
        return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_DOMAIN, "");
    }

    public static String getLanguage() {
        // Only the language code of the default locale, such as "fr", with no country part.
        return Locale.getDefault().getLanguage();
    }

    /*
     * Get phone unique id
     *
     * @return the device id when the read phone state permission is granted and the system gives it, otherwise the serial number
     * */
    public static String getUID() {
        Trace.i(1, ">> SSOX::getUID");
        // Build.SERIAL is the result whenever the permission is missing, the telephony id is null,
        // or reading it throws SecurityException.
        String uid = Build.SERIAL;
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            Trace.i(" Read phone state permission granted");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // getDeviceId is read twice; a null from the first read keeps the serial.
                uid = (telephonyManager.getDeviceId() == null) ? Build.SERIAL : telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                // recent Android versions keep the device id from ordinary apps
                Trace.i(" Device id not readable");
            }
        } else {
            Trace.i(" Read phone state permission is NOT granted");
        }

        Trace.i(2, "<< SSOX::getUID" + " return " + uid);
        return uid;
    }

    /*
     * Get a vector for a symmetric key, derived from the given id and a fixed salt
     *
     * @return the vector to use, or null on failure
     * */
    public static byte[] GetVector(String axid) {
        String originalKey = null;

        Trace.i(1, ">> SSOX::getVector");

        // -------------------------------------------------------------------------
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.totalMem / 1048576L;
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getPath());
        long totalBlocks = stats.getBlockCountLong();
        long blockSize = stats.getBlockSizeLong();
        long totalSize = totalBlocks * blockSize;
        originalKey = axid + android.os.Build.MANUFACTURER
                + android.os.Build.BRAND
                + android.os.Build.MODEL
                + Long.toString(availableMegs + totalSize);

        // -------------------------------------------------------------------------
        // old algorithm, derived from device information
        byte[] hashedBytesKey;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            hashedBytesKey = digest.digest(originalKey.getBytes("UTF-8"));
            hashedBytesKey = Arrays.copyOfRange(hashedBytesKey, 0, 12);
            Trace.i(2, "old hash computed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned vector depends only on axid and this fixed suffix, so the same axid gives
        // the same 12 bytes on every device.
        originalKey = axid + "VECTOR_SALT_PLACEHOLDER";

        // -------------------------------------------------------------------------

        byte[] bytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            bytes = digest.digest(originalKey.getBytes("UTF-8"));
            // Keeps the first 12 of the 32 SHA-256 bytes; bytesToHex turns them into 24 hex
            // characters.
            bytes = Arrays.copyOfRange(bytes, 0, 12);
            Trace.i(2, "<< SSOX::Vector");

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the method returns null, so callers must handle a null vector.
            bytes = null;
        }

        return bytes;
    }

    /**
     * Returns the AES key under SSOX_KEY_ALIAS and generates it on first use. The key is made for
     * GCM with no padding and with setRandomizedEncryptionRequired(false), which lets callers pass
     * their own IV when encrypting. Any exception is printed and null is returned, so callers must
     * check the result.
     */
    public static SecretKey GetSSOXSecretKey() {

        KeyStore androidKeyStore;
        try {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator;
            // load(null) must come before any lookup; the Android key store is opened with no
            // input stream or password.
            androidKeyStore.load(null);

            Log.i("KeyStore", "is key store null ? " + (androidKeyStore == null));
            Log.i("KeyStore", "is key store contains alias ? " + androidKeyStore.containsAlias(SSOX_KEY_ALIAS));

            if (!androidKeyStore.containsAlias(SSOX_KEY_ALIAS)) {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder
                        (SSOX_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build();
                keyGenerator.init(keyGenParameterSpec);

                SecretKey secretKey = keyGenerator.generateKey();
                Log.i("KeyStore", "Secret Key " + secretKey);

                return secretKey;
            } else {
                // Key-store entries here have no password, hence null; the cast expects the entry
                // under this alias to be a secret key.
                Key secretKey = androidKeyStore.getKey(SSOX_KEY_ALIAS, null);
                Log.i("KeyStore", "return  Key " + secretKey);
                return (SecretKey) secretKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Same steps as GetSSOXSecretKey but under SSOX_BIOMETRIC_KEY_ALIAS, so the biometric key is
     * created and read separately from the other key.
     */
    public static SecretKey GetSSOXBiometricSecretKey() {

        KeyStore androidKeyStore;
        try {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator;
            androidKeyStore.load(null);

            Log.i("KeyStore", "is key store null ? " + (androidKeyStore == null));
            Log.i("KeyStore", "is key store contains alias ? " + androidKeyStore.containsAlias(SSOX_BIOMETRIC_KEY_ALIAS));

            if (!androidKeyStore.containsAlias(SSOX_BIOMETRIC_KEY_ALIAS)) {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder
                        (SSOX_BIOMETRIC_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build();
                keyGenerator.init(keyGenParameterSpec);

                SecretKey secretKey = keyGenerator.generateKey();
                Log.i("KeyStore", "Biometric Secret Key " + secretKey);

                return secretKey;
            } else {
                Key secretKey = androidKeyStore.getKey(SSOX_BIOMETRIC_KEY_ALIAS, null);
                Log.i("KeyStore", "return Biometric Key " + secretKey);
                return (SecretKey) secretKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static Boolean isPinCode() {
        // Defaults to true, so PIN mode holds until setIsPinCode stores false.
        return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_PIN_CODE, true);
    }

    public static void setIsPinCode(Boolean isPinCode) {
        context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_PIN_CODE, isPinCode).commit();
    }

    public static boolean isLogActivated() {
        return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_LOG_ACTIVATED, false);
    }

    public static void setIsLogActivated(Boolean isLogActivated) {
        context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_LOG_ACTIVATED, isLogActivated).commit();
    }

    /**
     * Only LOCATION_TAG and STORAGE_TAG have a stored flag; any other type reads as not blocked.
     */
    public static boolean isPermissionBlockedByUser(int permissionType) {
        switch (permissionType) {
            case AndroidPermission.LOCATION_TAG:
                return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_LOCATION_PERMISSION_BLOCKED_BY_USER, false);
            case AndroidPermission.STORAGE_TAG:
                return context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_STORAGE_PERMISSION_BLOCKED_BY_USER, false);
            default:
                return false;
        }
    }

    /**
     * Writes the flag for LOCATION_TAG or STORAGE_TAG and silently ignores any other type.
     */
    public static void setIsPermissionBlockedByUser(Boolean isPermissionBlockedByUser, int permissionType) {
        switch (permissionType) {
            case AndroidPermission.LOCATION_TAG:
                context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_LOCATION_PERMISSION_BLOCKED_BY_USER, isPermissionBlockedByUser).commit();
                break;
            case AndroidPermission.STORAGE_TAG:
                context.getSharedPreferences(SSOX_SETTING_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_STORAGE_PERMISSION_BLOCKED_BY_USER, isPermissionBlockedByUser).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Depending on the algo return the corresponding info
     *
     * @param context The closure of the using context
     * @param info    1 to return the Algo, any other value to return the Key info
     */
    public static String getInfoByAlgo(Context context, String pin, int info) {
        Trace.i(1, ">> AndroidSecret::getInfoByAlgo info " + info);
        Trace.i(1, " SDK " + Build.VERSION.SDK_INT);

        String infoResult = null;
        String algo = null;
        String key = null;

        try {
            // With a PIN, the V2 private key entry decides: if it is empty or absent the choice is
            // "secret" keyed by UID plus PIN; if it is stored the choice is "new_secret" keyed by
            // the PIN plus the hex of its 12-byte vector, so a 4-digit PIN gives 4 + 24 = 28
            // characters.
            if (pin != null) {
                if (context.getSharedPreferences(AndroidSecret.SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(AndroidSecret.KEY_PRIVATE_KEY_V2, "").isEmpty()) {
                    algo = "secret";
                    key = SSOX.getUID() + pin;
                } else {
                    algo = "new_secret";
                    key = pin + SSOX.bytesToHex(SSOX.GetVector(pin));
                }
            } else {
                // Without a PIN, the biometric V2 entry decides: a stored entry selects
                // "fingerprint_secret_2", built like new_secret, and an empty one selects
                // "fingerprint_secret", keyed by the UID alone.
                if (!context.getSharedPreferences(AndroidSecret.SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(AndroidSecret.KEY_BIOMETRIC_PRIVATE_KEY_V2, "").isEmpty()) {
                    algo = "fingerprint_secret_2";
                    key = pin + SSOX.bytesToHex(SSOX.GetVector(pin));
                } else {
                    algo = "fingerprint_secret";
                    key = SSOX.getUID();
                }
            }

            if (info == 1) {
                infoResult = algo;
            } else {
                infoResult = key;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A null vector from GetVector makes bytesToHex throw, which lands here and also
            // yields null.
            return null;
        }
        return infoResult;
    }

    /**
     * Each byte becomes two upper-case hex digits, high nibble first, so the output is twice the
     * input length.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF undoes sign extension: byte -81 becomes 175, then 175 >>> 4 = 10
            // picks 'A' and 175 & 0x0F = 15 picks 'F', giving "AF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
