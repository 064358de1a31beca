/*
 * Keeps the app configuration and the dark-mode choice in key-value storage and exposes both as
 * flows. On construction it reads the stored config synchronously to seed the config and theme
 * flows, reads the dark-mode setting, registers a logout listener and starts a background fetch. A
 * successful fetch publishes, persists and derives theme data from the new config, while failures
 * are only logged. Logout clears the stored config and resets the config and theme flows, leaving
 * the dark-mode setting untouched.
 */
package talvora.mobile.platform.sdk.app_configuration.services

import android.util.Log
import com.talvora.city.services.globalEvent.GlobalEventService
import com.talvora.city.services.keyValueStore.KeyValueStoreService
import com.talvora.libs.designsystem.core.theme.DarkModeSetting
import com.talvora.libs.designsystem.core.theme.ThemeData
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.extensions.toResult
import talvora.libs.networking.jsonParsing.TypeToken
import talvora.mobile.platform.sdk.app_configuration.models.AppConfig
import talvora.mobile.platform.sdk.app_configuration.services.api.AppConfigApiService
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppConfigService(
    private val _appConfigApiService: AppConfigApiService,
    private val _globalEventService: GlobalEventService
) {
    // The stored type is read from the generic argument of an anonymous TypeToken subclass
    private val _appConfigKeyValueStoreService =
        KeyValueStoreService<AppConfig>(
            key = "KEY_APP_CONFIG",
            type = (object : TypeToken<AppConfig>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first(),
            null
        )

    private val _darkModeKeyValueStoreService =
        KeyValueStoreService<DarkModeSetting>(
            key = "KEY_DARKMODE_CONFIG",
            type = (object : TypeToken<DarkModeSetting>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        )

    /**
     * Replay of one lets late collectors get the latest config at once; it is seeded with the
     * stored config, or null when none is stored.
     */
    private val _appConfigFlow =
        MutableSharedFlow<AppConfig?>(replay = 1).apply {
            tryEmit(loadAppConfigBlocking())
        }

    val appConfigFlow: Flow<AppConfig?> = _appConfigFlow

    /**
     * Reads storage a second time, separately from the config flow, and falls back to a default
     * ThemeData when nothing is stored.
     */
    private val _themeDataStateFlow =
        MutableStateFlow(
            loadAppConfigBlocking()?.toThemeData() ?: ThemeData()
        )

    val themeDataStateFlow: StateFlow<ThemeData> = _themeDataStateFlow

    private val _darkModeStateFlow: MutableStateFlow<DarkModeSetting>
    val darkModeStateFlow: StateFlow<DarkModeSetting>

    init {
        // Defaults to System when no choice has been saved.
        _darkModeStateFlow = MutableStateFlow(loadDarkModeSetting())
        darkModeStateFlow = _darkModeStateFlow

        // Every logout event clears the config and theme state.
        _globalEventService.onGlobalEventLogoutListener(callback = { resetToDefaults() })

        // Trigger app config fetch
        CoroutineScope(Dispatchers.IO).launch {
            fetchAndApplyAppConfig()
        }
    }

    suspend fun fetchAndApplyAppConfig(): Result<AppConfig> {
        val result = this._appConfigApiService.getAppConfig()

        // Only Success changes state: it publishes the config, saves it, then pushes derived theme
        // data. The error branches only log and fall through to the shared return.
        when (result) {
            is NetworkResponse.Success -> {
                val appConfig = result.body
                _appConfigFlow.emit(appConfig)
                saveAppConfig(appConfig)

                val newThemeData = appConfig.toThemeData()
                _themeDataStateFlow.emit(newThemeData)

                return result.toResult()
            }
            is NetworkResponse.ServerError -> {
                Log.e(
                    "AppConfigService",
                    "fetchAppConfig() failed: ServerError ${result.body}"
                )
            }
            is NetworkResponse.NetworkError -> {
                Log.e(
                    "AppConfigService",
                    "fetchAppConfig() failed: NetworkError ${result.error}"
                )
            }
            is NetworkResponse.UnknownError -> {
                Log.e(
                    "AppConfigService",
                    "fetchAppConfig() failed: UnknownError ${result.error}"
                )
            }
        }

        // Reached only by the error branches, so the caller gets the failure as a Result.
        return result.toResult()
    }

    fun resetToDefaults() {
        // Returns at once; the clearing happens later on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            deleteAppConfig()
            // Emitting null replaces the replayed config, so new collectors also see no config.
            _appConfigFlow.emit(null)
            _themeDataStateFlow.emit(ThemeData())
        }
    }

    // region Storage

    private fun loadAppConfigBlocking(): AppConfig? {
        // Blocks the calling thread until the read finishes, because the property initializers
        // that call this cannot suspend.
        return runBlocking { loadAppConfig() }
    }

    private suspend fun loadAppConfig(): AppConfig? {
        return this._appConfigKeyValueStoreService.get()
    }

    private suspend fun saveAppConfig(appConfig: AppConfig) {
        this._appConfigKeyValueStoreService.save(appConfig)
    }

    private suspend fun deleteAppConfig() {
        this._appConfigKeyValueStoreService.delete()
    }

    // endregion

    // region DarkMode

    private fun loadDarkModeSetting(): DarkModeSetting {
        return this._darkModeKeyValueStoreService.get() ?: DarkModeSetting.System
    }

    suspend fun setDarkMode(choice: DarkModeSetting) {
        _darkModeKeyValueStoreService.save(choice)
        // Saving comes first, so the stored value is written before collectors receive the new
        // choice.
        _darkModeStateFlow.emit(choice)
    }

    // endregion
}
