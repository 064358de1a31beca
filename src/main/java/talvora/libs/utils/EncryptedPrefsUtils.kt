/*
 * Saves, reads, checks and deletes single primitive values in one encrypted SharedPreferences
 * file. Every function rebuilds the master key under the default alias and reopens the same file
 * with the same schemes, so all of them share one store and nothing is cached between calls. To
 * read a value back with get, use the same tag and the type it was saved with.
 */
package talvora.libs.utils

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object EncryptedPrefsUtils {
    /**
     * The public inline get refers to this constant, and inline bodies may only use public API, so
     * it must stay public.
     */
    const val ENCRYPTED_PREFS_FILE_NAME = "encrypted_shared_prefs"

    suspend fun save(context: Context, tag: String, data: Any?): Boolean {
        val mainKey =
            MasterKey.Builder(
                context,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        val encryptedPrefs = EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_PREFS_FILE_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // Only Int, Long, Float, String and Boolean are written; any other type, null included,
        // returns false and leaves the file unchanged.
        with(encryptedPrefs.edit()) {
            when (data) {
                is Int -> putInt(tag, data)
                is Long -> putLong(tag, data)
                is Float -> putFloat(tag, data)
                is String -> putString(tag, data)
                is Boolean -> putBoolean(tag, data)
                else -> return false
            }
            // apply updates the in-memory copy at once and writes to disk in the background, so
            // returning true does not mean the value has reached storage.
            apply()
        }
        return true
    }

    /**
     * Being inline with a reified T lets the body branch on T::class at run time.
     */
    suspend inline fun <reified T> get(context: Context, tag: String, defaultValue: T): T? {
        val mainKey =
            MasterKey.Builder(
                context,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        val encryptedPrefs = EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_PREFS_FILE_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        return when (T::class) {
            // A type other than the five supported ones returns defaultValue without reading the
            // file.
            Int::class -> encryptedPrefs.getInt(tag, defaultValue as Int) as T?
            Long::class -> encryptedPrefs.getLong(tag, defaultValue as Long) as T?
            Float::class -> encryptedPrefs.getFloat(tag, defaultValue as Float) as T?
            String::class -> encryptedPrefs.getString(tag, defaultValue as String) as T?
            Boolean::class -> encryptedPrefs.getBoolean(tag, defaultValue as Boolean) as T?
            else -> defaultValue
        }
    }

    suspend fun contains(context: Context, tag: String): Boolean {
        val masterKey =
            MasterKey.Builder(
                context,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        // Key encryption with AES256_SIV is deterministic, so a plain tag maps to the same stored
        // key each time and can be looked up directly.
        val encryptedPrefs = EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_PREFS_FILE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // Reports whether the tag is present, whatever the type of the stored value.
        return encryptedPrefs.contains(tag)

    }

    suspend fun remove(context: Context, tag: String) {
        val mainKey =
            MasterKey.Builder(
                context,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        val encryptedPrefs = EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_PREFS_FILE_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // Like save, the removal goes through apply and reaches disk asynchronously.
        encryptedPrefs.edit().remove(tag).apply()
    }

    suspend fun clearAllEncryptedPrefs(context: Context) {
        val mainKey =
            MasterKey.Builder(
                context,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        val encryptedPrefs = EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_PREFS_FILE_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // Wipes every entry in the shared file, including values saved under other tags by other
        // callers.
        encryptedPrefs.edit().clear().apply()
    }
}
