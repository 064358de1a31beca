/*
 * Stores one serializable value as JSON under a fixed key in an encrypted SharedPreferences file,
 * whose master key stays in the Android Keystore, and mirrors it in a StateFlow. Construction
 * reads storage to seed the flow, and save and delete emit only after writing.
 */
package talvora.city.sdk.oidc.services

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class EncryptedPrefsStoreService<T>
    (private val _context: Context,
     private val key: String,
     prefsName: String? = null,
     private val json: Json = Json { ignoreUnknownKeys = true},
     private val serializer: KSerializer<T>
    ) {
    private val _prefsName: String = when {
        // A name such as "auth" gives the file "auth_PREFS". Without a name, all instances share
        // one file and differ only by key.
        prefsName != null ->  "${prefsName}_PREFS"
        else -> "DEFAULT_APP_PREFS"
    }
    private val prefs by lazy {
        EncryptedSharedPreferences.create(
            _context,
            _prefsName,
            MasterKey.Builder(_context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
    // Blocks the constructing thread until get() has read storage, so collectors start with the
    // stored value or null.
    private val _valueAsFlow: MutableStateFlow<T?> = MutableStateFlow(runBlocking { get()})
    fun asFlow(): StateFlow<T?>  = _valueAsFlow

    suspend fun save(value: T): Result<Unit> = runCatching {
        val asJsonValue = json.encodeToString(serializer, value)
        val result = prefs.edit().putString(key, asJsonValue).commit()
        // Returns from save itself, so after a failed write the flow keeps its old value.
        if (!result) return Result.failure(Exception("Failed to save $key"))
        _valueAsFlow.emit(value)
    }

    suspend fun get(): T? {
        val value = when (String::class) {
            Int::class -> prefs.getInt(key, -1).toString()
            Long::class -> prefs.getLong(key, -1L).toString()
            Float::class -> prefs.getFloat(key, -1f).toString()
            String::class -> prefs.getString(key, "-1")!!
            Boolean::class -> prefs.getBoolean(key, false).toString()
            else -> "-1"
        }
        // "-1" marks a missing entry, so a value whose JSON text is -1 also reads as null.
        if (value != "-1") {
            try {
                return json.decodeFromString(serializer, value)
            } catch (e: Exception) {
                // An undecodable entry is removed and null is emitted, so later reads return null
                // without trying to decode it again.
                delete()
            }
        }
        return null
    }

    suspend fun delete() {
        prefs.edit().remove(key).apply()
        // ensure, that asFlow collectors are notified of deletion (as 'null'):
        try {
            _valueAsFlow.emit(null)
        } catch (_: Exception) {
            // ignore
        }
    }

    suspend fun contains(): Boolean = prefs.contains(key)
}
