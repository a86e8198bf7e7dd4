/*
 * Keeps one AES key in the Android Keystore under a fixed alias and uses it to encrypt and decrypt
 * strings with AES-GCM. createAndStoreSecretKey must run once before the other two methods, which
 * each reload the keystore and fetch that same entry. Encryption returns the GCM tag length, the
 * IV and the ciphertext joined by dots, and decryption splits that string to rebuild the GCM
 * parameters.
 */
package net.caltebex.ssox.data

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class SecureKeys {
    private val ANDROID_KEY_STORE_PROVIDER = "AndroidKeyStore"
    private val ANDROID_KEY_STORE_ALIAS = "AES_KEY_DEMO"

    /**
     * Must run before either cipher method; without an entry under the alias, getEntry finds
     * nothing and the cast to SecretKeyEntry fails.
     */
    @Throws(java.security.NoSuchAlgorithmException::class, java.security.NoSuchProviderException::class, java.security.InvalidAlgorithmParameterException::class)
    fun createAndStoreSecretKey() {
        val parameterSpec = KeyGenParameterSpec.Builder(
            ANDROID_KEY_STORE_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            // 256-bit AES key for GCM without padding.
            .setKeySize(256)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            // Randomized encryption is required.
            .setRandomizedEncryptionRequired(true)
            .build()

        // Because generation goes through the AndroidKeyStore provider, generateKey stores the key
        // under the alias; the returned SecretKey is discarded.
        val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE_PROVIDER)
        keyGenerator.init(parameterSpec)
        keyGenerator.generateKey()
    }

    /** Method to encrypt text using the android keystore, returns a formatted string: <tagSize>.<iv>.<encryptedData> */
    @OptIn(ExperimentalEncodingApi::class)
    @Throws(java.security.UnrecoverableEntryException::class, java.security.NoSuchAlgorithmException::class, javax.security.cert.CertificateException::class, java.io.IOException::class,
            javax.crypto.NoSuchPaddingException::class, java.security.InvalidKeyException::class, javax.crypto.IllegalBlockSizeException::class, javax.crypto.BadPaddingException::class)
    fun encryptWithKeyStore(plainText: String): String {
        val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE_PROVIDER)
        // The keystore must be loaded before any lookup, and AndroidKeyStore takes no stream or
        // password.
        keyStore.load(null)
        val secretKeyEntry: KeyStore.SecretKeyEntry = keyStore.getEntry(ANDROID_KEY_STORE_ALIAS, null) as KeyStore.SecretKeyEntry
        val secretKey: SecretKey = secretKeyEntry.secretKey

        // Encryption
        val bytes = plainText.toByteArray()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed because the key requires randomized encryption, so init picks a fresh
        // random IV, which is read back from cipher.parameters below.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)


        // For GCM, doFinal returns the ciphertext with the authentication tag appended, so the tag
        // needs no separate field.
        val encryptedData = cipher.doFinal(bytes)
        val iv = cipher.parameters.getParameterSpec(GCMParameterSpec::class.java).iv
        val tagLengthBits = cipher.parameters.getParameterSpec(GCMParameterSpec::class.java).tLen

        // With a 12-byte IV and a 128-bit tag, the result starts "128." followed by 16 Base64
        // characters, a dot and the Base64 ciphertext.
        return "${tagLengthBits}.${Base64.encode(iv)}.${Base64.encode(encryptedData)}"
    }

    /** Method to decrypt text using the android keystore, takes an encrypted text in form of a formatted string <tagSize>.<iv>.<encrypted> */
    @OptIn(ExperimentalEncodingApi::class)
    fun decryptWithKeyStore(encryptedData: String): String {
        val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE_PROVIDER)
        keyStore.load(null)
        val secretKeyEntry: KeyStore.SecretKeyEntry = keyStore.getEntry(ANDROID_KEY_STORE_ALIAS, null) as KeyStore.SecretKeyEntry
        val secretKey: SecretKey = secretKeyEntry.secretKey

        // The standard Base64 alphabet has no '.', so the split yields exactly the three parts
        // written by encryptWithKeyStore; fewer parts make the indexing below throw.
        val encryptedDataString = encryptedData.split(".")

        val tagLength = encryptedDataString[0]
        val iv = Base64.decode(encryptedDataString[1])
        val ciphertext = Base64.decode(encryptedDataString[2])

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(tagLength.toInt(), iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // GCM checks the tag here, so an altered IV, tag length or ciphertext makes doFinal throw
        // rather than return data.
        val cleartext = cipher.doFinal(ciphertext)
        return cleartext.decodeToString()
    }
}
