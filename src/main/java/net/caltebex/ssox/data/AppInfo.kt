/*
 * Caches an app version string and an update code in memory, backed by a preferences DataStore
 * reached through the context. Both values are loaded when the object is built and reloaded on
 * read while still null. Every write updates the cache and then blocks until the store edit
 * finishes. The update code getter returns the decrypted value, and clear drops only that code.
 */
package net.caltebex.ssox.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** The app's one preferences DataStore. */
val Context.dataStore by preferencesDataStore(name = "app_info")

class AppInfo(private val context: Context) {
    /**
     * Blocks the constructing thread until the first DataStore snapshot arrives; the value is null
     * when the key has no entry.
     */
    private var appVersion: String? = runBlocking {
        context.dataStore.data.map { it[VERSION_KEY] }.first()
    }
    private var rawUpdateCode: String? = runBlocking {
        context.dataStore.data.map { it[UPDATE_CODE_KEY] }.first()
    }

    fun getAppVersion(): String? {
        // The store is read again only while the cache is null, so once a value is cached, later
        // changes made directly in the store are not seen.
        if (appVersion == null) {
            appVersion = runBlocking {
                context.dataStore.data.map { it[VERSION_KEY] }.first()
            }
        }
        return appVersion
    }

    fun setAppVersion(version: String) {
        appVersion = version
        runBlocking {
            context.dataStore.edit {
                it[VERSION_KEY] = version
            }
        }
    }

    var updateCode: String
    get() {
        if (rawUpdateCode == null) {
            rawUpdateCode = runBlocking {
                context.dataStore.data.map { it[UPDATE_CODE_KEY] }.first()
            }
            // Throws rather than returning null when the key is missing from both the cache and
            // the store, for example after clear.
            if (rawUpdateCode == null)
                throw Exception("Update code is null")
        }
        // The stored code is encrypted with a keystore key
        return SecureKeys().decryptWithKeyStore(rawUpdateCode!!)
    }
    set(value) {
        rawUpdateCode = value
        runBlocking {
            context.dataStore.edit {
                it[UPDATE_CODE_KEY] = value
            }
        }
    }

    @Throws(InterruptedException::class)
    fun clear() {
        // Only the update code is removed; the version stays both cached and stored.
        rawUpdateCode = null
        runBlocking {
            context.dataStore.edit {
                it.remove(UPDATE_CODE_KEY)
            }
        }
    }

    companion object {
        val VERSION_KEY by lazy { stringPreferencesKey("version") }
        val UPDATE_CODE_KEY by lazy { stringPreferencesKey("update_code") }
    }
}
