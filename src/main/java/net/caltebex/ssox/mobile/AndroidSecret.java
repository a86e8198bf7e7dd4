/*
 * Keeps a user's private key and PIN-derived secrets in the private "secret_settings" preferences,
 * layered over XSecret's Encrypt, Decrypt and GetEncryptedSecret. A private key is saved twice:
 * once with AES-GCM under the SSOX key, and once under the biometric key, each under a fresh
 * random IV stored before its ciphertext (a copy stored without it is read with the fixed IV it
 * was made with). Each copy is Base64-encoded and then passed through Encrypt. Reading undoes
 * these layers, picks the copy from the preference name SSOX.getInfoByAlgo gives for pin, and
 * moves a legacy single-layer key to the V2 entries on first read. So pin must be set, and match the PIN used
 * when saving, before reading.
 */
package net.caltebex.ssox.mobile;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.settings.Trace;

public class AndroidSecret extends XSecret {

    /**
     * Every entry below is stored in this one preference file, so remove() clearing it drops
     * secrets and private keys together.
     */
    public final static String SECRET_SETTING_NAME = "secret_settings";
    public static final String KEY_PRIVATE_KEY = "private_key";
    /**
     * Unsuffixed names are legacy entries, read only for fallback or migration; the "_2" and
     * "new_" names hold the current format written by save and savePrivateKey.
     */
    public static final String KEY_PRIVATE_KEY_V2 = "private_key_2";
    public static final String KEY_SECRET = "secret";
    public static final String KEY_SECRET_V2 = "new_secret";
    public static final String KEY_FINGERPRINT_SECRET = "fingerprint_secret";
    public static final String KEY_FINGERPRINT_SECRET_V2 = "fingerprint_secret_2";
    public static final String KEY_BIOMETRIC_PRIVATE_KEY_V2 = "biometric_private_key_2";
    /**
     * GCM with no padding: Java appends the authentication tag to the ciphertext when encrypting
     * and checks it when decrypting, throwing if the key, IV or data differ.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private Context context;
    /**
     * PIN that feeds SSOX.GetVector for the GCM IV of a pin copy written without its IV, and
     * getInfoByAlgo for choosing the read branch; null after the one-argument constructor.
     */
    private String pin;

    /**
     * Vérifie l'existence d'un secret
     *
     * @param context un contexte android (généralement l'application)
     * @return vrai si un secret existe
     */
    public static Boolean check(Context context) {
        Trace.i(1, ">> AndroidSecret::check Context " + context);
        Trace.i(1, " SDK " + Build.VERSION.SDK_INT);
        String result = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_SECRET_V2, "");
        // The V2 secret is checked first and the legacy entry only when V2 is empty, so a device
        // not yet migrated still reports a secret.
        if (result.isEmpty())
            result = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_SECRET, "");
        Trace.i(2, "<< AndroidSecret::check " + !result.equalsIgnoreCase(""));
        return !result.equalsIgnoreCase("");
    }

    public AndroidSecret(Context c){
        Trace.i(1, ">> AndroidSecret::AndroidSecret");
        // Only the context is kept here; pin stays null until savePrivateKey sets it.
        context = c;
        Trace.i(2, "<< AndroidSecret::AndroidSecret ");

    }

    /**
     * Constructeur standard
     * @param c un contexte android (généralement l'application)
     * @param pin Le pin de l'utilisateur (pour le générer)
     */
    public AndroidSecret(Context c, String pin) {
        // The superclass gets the stored value under the preference name getInfoByAlgo derives in
        // mode 1, plus the value it derives in mode 2. A missing entry gives an empty string.
        super(c.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(SSOX.getInfoByAlgo(c,pin,1), ""),SSOX.getInfoByAlgo(c,pin,2));
        Trace.i(1, ">> AndroidSecret::AndroidSecret Context " + c + " Pin: ");
        context = c;
        this.pin = pin;
        Trace.i(2,"<< AndroidSecret::AndroidSecret ");
    }


    /**
     * Enregistre une clé privée dans la mémoire persistante du téléphone
     *
     * @param pk La clé privée
     */
    public void savePrivateKey(String pk,String pin) {
        Trace.i(1, ">> AndroidSecret::savePrivateKey");
        Trace.i(1, " SDK " + Build.VERSION.SDK_INT);
        // pin is the PIN this key is saved under; a later read needs the same PIN to decrypt.
        this.pin = pin;
        try {
            _savePKEYV2(pk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.i(2, "<< AndroidSecret::savePrivateKey");
    }

    /**
     * Throws when a copy can't be encrypted or stored, so that a migration keeps the legacy key.
     */
    private void _savePKEYV2(String pk) throws Exception {
        Trace.i(1, ">> AndroidSecret::_savePKEYV2");
        try {
            // First layer is AES-GCM under the SSOX key; the second layer, applied after Base64,
            // is XSecret.Encrypt.
            byte[] encval = encryptText(pk);
            byte[] encodedBytes = Base64.encode(encval, Base64.DEFAULT);
            String key = new String(encodedBytes);
            Trace.i(1, "B64(AES_STORE(PKEY)) : " + key);
            String enckey = Encrypt(key);
            Trace.i(1, "AES_SSOX(C_PKEY) : " + enckey);
            if (!context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PRIVATE_KEY_V2, enckey).commit())
                throw new IOException("private key not stored");

            // The second copy uses the biometric key, so it serves reads that resolve to a
            // fingerprint entry.
            encval = encryptTextBiometric(pk);
            encodedBytes = Base64.encode(encval, Base64.DEFAULT);
            key = new String(encodedBytes);
            Trace.i(1, "B64(AES_STORE(PKEY)) : " + key);
            enckey = Encrypt(key);
            Trace.i(1, "AES_SSOX(C_PKEY) : " + enckey);
            if (!context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_BIOMETRIC_PRIVATE_KEY_V2, enckey).commit())
                throw new IOException("biometric private key not stored");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        Trace.i(2, "<< AndroidSecret::_savePKEYV2 ");
    }


    /**
     * Legacy format: a single Encrypt layer with no GCM, the form that _readPKEYV2 migrates from.
     */
    private void _savePKEY(String pk) {
        Trace.i(1, ">> AndroidSecret::_savePKEY");
        try {
            String key = Encrypt(pk);
            context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PRIVATE_KEY, key).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.i(2, "<< AndroidSecret::_savePKEY ");
    }

    /**
     * Enregistre le secret dérivé du pin de l'utilisateur
     *
     * @param pin Le pin de l'utilisateur
     */
    public void save(String pin) {
        Trace.i(1, " SDK " + Build.VERSION.SDK_INT);
        _saveSecretV2(pin);
        Trace.i(2, "<< AndroidSecret::save ");
    }

    private void _saveSecret(String pin) {
        Trace.i(1, ">> AndroidSecret::_saveSecret Pin: ");
        // The legacy pin secret is derived from the UID followed by the PIN, while the fingerprint
        // secret uses the UID alone.
        String value = GetEncryptedSecret(SSOX.getUID() + pin);

        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_SECRET, value).commit();

        String fp = GetEncryptedSecret(SSOX.getUID());
        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_FINGERPRINT_SECRET, fp).commit();

        Trace.i(2, "<< AndroidSecret::_saveSecret ");
    }


    private void _saveSecretV2(String pin) {
        Trace.i(1, ">> AndroidSecret::_saveSecretV2 Pin: ");
        // Mode 2 with the PIN gives the pin secret; the same mode with a null PIN gives the
        // fingerprint secret, which therefore does not depend on the user's PIN.
        String value = GetEncryptedSecret(SSOX.getInfoByAlgo(context,pin,2));
        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_SECRET_V2, value).commit();
        String fp = GetEncryptedSecret(SSOX.getInfoByAlgo(context,null,2));
        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().putString(KEY_FINGERPRINT_SECRET_V2, fp).commit();
        Trace.i(2, "<< AndroidSecret::_saveSecretV2 ");
    }

    /**
     * Lit la clé localement
     *
     * @return la clé privée à utiliser
     */
    public String readPrivateKey() {
        Trace.i(1, ">> AndroidSecret::readPrivateKey");
        Trace.i(1, " SDK " + Build.VERSION.SDK_INT);
        String pkey = _readPKEYV2();
        Trace.i(2, "<< AndroidSecret::readPrivateKey");
        return pkey;
    }

    private String _readPKEYV2() {
        Trace.i(1, ">> AndroidSecret::_readPKEYV2");
        String pkey = null;
        // The preference name getInfoByAlgo returns for pin is compared with the pin-secret names
        // here and with the fingerprint names below. Any other result leaves pkey null.
        if (SSOX.getInfoByAlgo(context,pin,1)=="secret" || SSOX.getInfoByAlgo(context,pin,1)=="new_secret"){
            String ekey = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_PRIVATE_KEY_V2, "");
            if (!ekey.isEmpty()) {
                try {
                    // This reverses _savePKEYV2: Decrypt, Base64-decode, then GCM-decrypt. A
                    // different PIN gives another secret, Decrypt gives nothing, the tag check
                    // throws, and null is returned.
                    pkey = decryptData(Base64.decode(Decrypt(ekey), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Migration de l'ancien format vers le format V2
                ekey = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_PRIVATE_KEY, "");
                // The legacy key needs only Decrypt. It is then rewritten as both V2 copies, and
                // the V2 secrets are re-derived from pin, before the three legacy entries are
                // removed.
                if (!ekey.isEmpty()) {
                    pkey = Decrypt(ekey);
                    try {
                        _savePKEYV2(pkey);
                        _saveSecretV2(pin);
                        pin="";
                        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().remove(KEY_PRIVATE_KEY).commit();
                        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().remove(KEY_SECRET).commit();
                        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().remove(KEY_FINGERPRINT_SECRET).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (SSOX.getInfoByAlgo(context,pin,1)=="fingerprint_secret" || SSOX.getInfoByAlgo(context,pin,1)=="fingerprint_secret_2"){
            // The biometric copy ignores pin, so this decryption does not depend on the PIN.
            String ekey = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_BIOMETRIC_PRIVATE_KEY_V2, "");
            if (!ekey.isEmpty()) {
                try {
                    pkey = decryptDataBiometric(Base64.decode(Decrypt(ekey), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no V2 biometric copy, the legacy key is returned decrypted but is not
                // migrated on this path.
                ekey = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_PRIVATE_KEY, "");
                if (!ekey.isEmpty()) {
                    pkey = Decrypt(ekey);
                }
            }
        }
        Trace.i(2, "<< AndroidSecret::_readPKEYV2");
        return pkey;
    }

    private String _readPKEY() {
        Trace.i(1, ">> AndroidSecret::_readPKEY");
        // An absent entry yields an empty string, which is passed to Decrypt as is.
        String key = context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).getString(KEY_PRIVATE_KEY, "");
        String pkey = Decrypt(key);
        Trace.i(2, "<< AndroidSecret::_readPKEY");
        return pkey;

    }

    /**
     * Supprime le secret (à constater par le négatif du check)
     */
    public void remove() {
        Trace.i(1, ">> AndroidSecret::remove ");
        // clear() removes every entry in the file, both secrets and all private-key copies, so
        // check() returns false afterwards.
        context.getSharedPreferences(SECRET_SETTING_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        Trace.i(2, "<< AndroidSecret::remove ");
    }

    public byte[] encryptText(final String textToEncrypt)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IOException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        Trace.i(1, ">> AndroidSecret::encryptText ");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 128-bit tag with a fresh random IV, which is returned before the ciphertext.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE,
                SSOX.GetSSOXSecretKey(),
                new GCMParameterSpec(128, iv));
        Trace.i(2, "<< AndroidSecret::encryptText ");
        return withIv(iv, cipher.doFinal(textToEncrypt.getBytes("UTF-8")));
    }

    public byte[] encryptTextBiometric(final String textToEncrypt)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IOException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        Trace.i(1, ">> AndroidSecret::encryptText ");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Same scheme as encryptText but with the biometric key, so the result does not depend on
        // the PIN.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE,
                SSOX.GetSSOXBiometricSecretKey(),
                new GCMParameterSpec(128, iv));
        Trace.i(2, "<< AndroidSecret::encryptText ");
        return withIv(iv, cipher.doFinal(textToEncrypt.getBytes("UTF-8")));
    }


    public String decryptData(final byte[] encryptedData)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IOException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        Trace.i(1, ">> AndroidSecret::decryptData ");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Mirrors encryptText, so the key must match the one used at save time or doFinal throws
        // on the tag check.
        Trace.i(2, "<< AndroidSecret::decryptData ");
        // The plaintext is decoded as UTF-8, matching the encoding used in encryptText.
        return new String(decrypt(cipher, SSOX.GetSSOXSecretKey(), SSOX.GetVector(pin), encryptedData), "UTF-8");
    }

    public String decryptDataBiometric(final byte[] encryptedData)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IOException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        Trace.i(1, ">> AndroidSecret::decryptData ");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Mirrors encryptTextBiometric with the same key.
        Trace.i(2, "<< AndroidSecret::decryptData ");
        return new String(decrypt(cipher, SSOX.GetSSOXBiometricSecretKey(), SSOX.GetVector(""), encryptedData), "UTF-8");
    }

    private static byte[] withIv(byte[] iv, byte[] encrypted) {
        byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
        return data;
    }

    /**
     * Reads the IV stored before the ciphertext; data written before the IV was stored has none and
     * is read with the IV it was written under, oldIv.
     */
    private static byte[] decrypt(Cipher cipher, SecretKey key, byte[] oldIv, byte[] data)
            throws InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        if (data.length > IV_LENGTH) {
            try {
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
                return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            } catch (GeneralSecurityException e) {
                // not this form: the older one below
            }
        }
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, oldIv));
        return cipher.doFinal(data);
    }
}
