/*
 * Persists one value per key as JSON in shared preferences and mirrors it in a replaying shared
 * flow. Construction reads the stored value so collectors get the current value at once. save and
 * delete write storage first and then emit, keeping the flow in step with preferences.
 */
package com.talvora.city.services.keyValueStore

import android.content.Context
import android.util.Log
import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.utils.PrefsUtils
import java.lang.reflect.Type
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.module.Module

class KeyValueStoreService<T : Any>(val key: String, val type: Type, val module: Module? = null) : KoinComponent {

    /**
     * With no module the file is "DEFAULT_APP_PREFS", and a module id "auth" gives "auth_PREFS".
     */
    private val _prefsName: String = when(module) {
        null -> "DEFAULT_APP_PREFS"
        else -> "${module.id}_PREFS"
    }

    private val context by inject<Context>()
    private val jsonParsingService by inject<JsonParsingService>()
    private val _valueAsFlow = MutableSharedFlow<T?>(replay = 1)

    init {
        // Blocks the constructing thread during this read. replay = 1 keeps the value for later
        // collectors.
        runBlocking {
            _valueAsFlow.emit(this@KeyValueStoreService.get())
        }
    }

    @Suppress("unused")
    suspend fun save(value: T) = try {
        // The emit runs only if the write returns. Any throw is logged and save yields false.
        PrefsUtils.save(context, key, jsonParsingService.toJson(value), _prefsName).also {
            _valueAsFlow.emit(value)
        }
    } catch (throwable: Throwable) {
        Log.e("KeyValueStoreService", throwable.message ?: "unknown error")
        false
    }

    fun get(): T? = PrefsUtils.get(context, key, defaultValue = "-1", _prefsName).let { storedValue ->
        if (storedValue == "-1") {
            null
        } else {
            jsonParsingService.fromJson(storedValue, type)
        }
    }

    fun getAsFlow(): Flow<T?> = _valueAsFlow

    @Suppress("unused")
    suspend fun delete() {
        PrefsUtils.remove(context, key, _prefsName)
        _valueAsFlow.emit(null)
    }

    @Suppress("unused")
    suspend fun contains() =
        PrefsUtils.contains(context, key, _prefsName)

}
