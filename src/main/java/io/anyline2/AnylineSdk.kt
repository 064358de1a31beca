/*
 * Holds the SDK's process-wide setup and initialization state: it loads the native libraries,
 * keeps the last SdkInitializationConfig and publishes the current SdkInitializationState through
 * one MutableStateFlow that is also exposed as LiveData. A public init call stores the context,
 * asset prefix and config, then hands control to the config's strategy. tryInitSdk does the actual
 * work: it reads the stored config, sets up the native environment, runs the license check over a
 * network interface, copies assets once, starts monitoring and sets the state to Initialized. Any
 * failure goes through reset, which tears down monitoring, the license check and the native
 * environment and records the cause.
 */
package io.anyline2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import io.anyline2.core.LicenseCheck
import io.anyline2.core.LicenseException
import io.anyline2.core.license_error_codes
import io.anyline2.di.context.ContextProvider
import io.anyline2.di.reporting.NetworkInterfaceProvider
import io.anyline2.init.SdkInitializationConfig
import io.anyline2.init.SdkInitializationError
import io.anyline2.init.SdkInitializationParameters
import io.anyline2.init.SdkInitializationState
import io.anyline2.init.SdkInitializationStrategy
import io.anyline2.legacy.util.AssetUtil
import io.anyline2.reporting.NetworkSimpleResult
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException

/**
 * Initialization and lifecycle control for the SDK.
 *
 * The SDK must be initialized before use, either with the license key based [init]
 * or with [init] taking a custom [SdkInitializationConfig].
 */
public object AnylineSdk {
    /**
     * Runs once, on first access to any member of this object, so the native libraries are loaded
     * before any license or environment call.
     */
    init {
        System.loadLibrary("opencv_java3_al")
        System.loadLibrary("anylineCore")
    }

    /**
     * Set once the asset copy has returned without an exception; reset never clears it, so assets
     * are copied at most once per process.
     */
    private var assetsCopied = false
    /**
     * Overwritten from the config on every config-based init.
     */
    public var assetPathPrefix: String = ""

    private var initConfig: SdkInitializationConfig? = null

    /**
     * A NotInitialized state with a null cause means no attempt has been made yet, while a failed
     * attempt leaves a non-null error.
     */
    private val initStateFlow = MutableStateFlow<SdkInitializationState>(
        SdkInitializationState.NotInitialized(null)
    )
    /**
     * Created once, so every observer of initializationState shares this single LiveData view of
     * the flow.
     */
    private val initStateLive = initStateFlow.asLiveData()

    /**
     * True if the current initialization state is [SdkInitializationState.Initialized].
     *
     * @deprecated Use [getCurrentInitializationState] instead.
     */
    @Deprecated(
        message = "Use getCurrentInitializationState() instead",
        replaceWith = ReplaceWith("getCurrentInitializationState() is SdkInitializationState.Initialized")
    )
    /**
     * Reads the flow directly, so this is false while the state is InProgress.
     */
    @JvmStatic
    public val isInitialized: Boolean
        get() = initStateFlow.value is SdkInitializationState.Initialized

    /**
     * Expiration date of the configured license.
     *
     * @throws LicenseException if the SDK has not been initialized yet.
     * @deprecated Use the expiry date of [SdkInitializationState.Initialized] instead.
     */
    @Deprecated(
        message = "Use getExpiryDate() from SdkInitializationState.Initialized instead",
        replaceWith = ReplaceWith("(getCurrentInitializationState() as SdkInitializationState.Initialized).getExpiryDate()")
    )
    @JvmStatic
    public val expiryDate: Date
        @Throws(LicenseException::class)
        get() = initStateFlow.value.let {
            if (it is SdkInitializationState.Initialized) {
                it.getExpiryDate()
            } else {
                throw LicenseException(
                    license_error_codes.LicenseNotInitialized.swigValue(),
                    license_error_codes.LicenseNotInitialized.toString()
                )
            }
        }

    /**
     * A [LiveData] instance that publishes the current SDK initialization state.
     */
    @JvmStatic
    public val initializationState: LiveData<SdkInitializationState>
        get() = this.initStateLive

    /**
     * Returns the current SDK initialization state.
     */
    @JvmStatic
    public val currentInitializationState: SdkInitializationState
        get() = initStateFlow.value

    /**
     * Teardown runs in this order and only then publishes NotInitialized, so observers never see
     * that state while the native parts are still active; tryInitSdk calls this with the failure
     * as cause.
     */
    @JvmStatic
    @JvmOverloads
    internal fun reset(cause: SdkInitializationError? = null) {
        MonitoringManager.reset()
        LicenseCheck.getInstance().reset()
        io.anyline2.core.AppEnvironment.reset()
        initStateFlow.value = SdkInitializationState.NotInitialized(cause)
    }

    /**
     * Initializes the SDK with the given [licenseKey].
     *
     * Delegates to [init] with an `SdkInitializationConfig` using the given
     * parameters and [SdkInitializationStrategy.SyncManual].
     *
     * @param licenseKey The license key of the SDK.
     * @param context The context used by the SDK.
     * @param assetPathPrefix prefix of the paths where the asset files are stored.
     * Default is an empty string.
     * @param cacheConfigPreset The cache configuration preset. See [CacheConfig].
     * @param wrapperConfig The platform wrapper configuration. Defaults to [WrapperConfig.Native].
     *
     * @throws LicenseException if the initialization fails.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(LicenseException::class)
    @Deprecated(
        message = "Initialize using SdkInitializationConfig instead",
        replaceWith = ReplaceWith(
            "init(context = context,sdkInitializationConfig = SdkInitializationConfig(sdkInitializationParameters = SdkInitializationParameters(licenseKey = licenseKey,assetPathPrefix = assetPathPrefix,cacheConfigPreset = cacheConfigPreset,wrapperConfig = wrapperConfig),sdkInitializationStrategy = SdkInitializationStrategy.SyncManual))",
            imports = []
        )
    )
    /**
     * Fixes the strategy to SyncManual and turns every failure into a LicenseException.
     */
    public fun init(
        licenseKey: String?,
        context: Context,
        assetPathPrefix: String = "",
        cacheConfigPreset: CacheConfig.Preset = CacheConfig.Preset.Default,
        wrapperConfig: WrapperConfig = WrapperConfig.Native
    ) {
        try {
            init(
                context = context,
                sdkInitializationConfig = SdkInitializationConfig(
                    sdkInitializationParameters = SdkInitializationParameters(
                        licenseKey = licenseKey,
                        assetPathPrefix = assetPathPrefix,
                        cacheConfigPreset = cacheConfigPreset,
                        wrapperConfig = wrapperConfig
                    ),
                    sdkInitializationStrategy = SdkInitializationStrategy.SyncManual
                )
            )
        } catch (e: LicenseException) {
            // Rethrows a new exception with the same error code and reason as the original.
            throw LicenseException(e.errorCode(), e.reason())
        } catch (e: Exception) {
            // Any other failure, such as an IOException from the asset copy, is reported as
            // LicenseNotInitialized and the original exception is dropped.
            throw LicenseException(
                license_error_codes.LicenseNotInitialized.swigValue(),
                license_error_codes.LicenseNotInitialized.toString()
            )
        }
    }

    /**
     * Initializes the SDK with the given [sdkInitializationConfig].
     *
     * Sets the context provider, stores the asset path prefix and the config and then
     * applies the chosen [SdkInitializationConfig.sdkInitializationStrategy].
     */
    @JvmStatic
    @Throws(Exception::class)
    public fun init(context: Context, sdkInitializationConfig: SdkInitializationConfig) {
        // Set first because tryInitSdk reads the files directory and package name from
        // ContextProvider.
        ContextProvider.setInstance(context)
        assetPathPrefix = sdkInitializationConfig.sdkInitializationParameters.assetPathPrefix
        // Stored before activation so that tryInitSdk, which reads only initConfig, sees this
        // config.
        initConfig = sdkInitializationConfig
        sdkInitializationConfig.sdkInitializationStrategy.activateWithContext(context)
    }

    /**
     * The SDK configuration that was provided to the most recent [init] call.
     */
    @JvmStatic
    @get:JvmName("sdkInitializationConfig")
    public var sdkInitializationConfig: SdkInitializationConfig?
        get() = initConfig
        /**
         * Lets code inside the module replace the config that tryInitSdk will use without going
         * through init.
         */
        internal set(value) {
            initConfig = value
        }

    /**
     * Copies the listed asset folders through AssetUtil on the first successful call only.
     */
    @Throws(IOException::class, JSONException::class)
    internal fun makeAssetFilesAvailable(context: Context) {
        if (!assetsCopied) {
            AssetUtil.copyAllAssetFiles(
                context,
                "anyline/schemas",
                "anyline/module_barcode",
                "anyline/module_id",
                "anyline/module_license_plate",
                "anyline/module_energy",
                "anyline/module_anyline_ocr",
                "anyline/module_tire",
                "anyline/functions"
            )
        }
        // Not reached when the copy throws, so a later call tries the copy again.
        assetsCopied = true
    }

    // Runs the license check with the stored config and publishes the resulting state
    internal fun tryInitSdk(customNetworkTimeoutMills: Long?): SdkInitializationState {
        // Publishes InProgress before any work, so observers can tell a running attempt from a
        // finished one.
        initConfig?.let { sdkInitializationConfig ->
            initStateFlow.value = SdkInitializationState.InProgress
            val cacheConfigPreset =
                sdkInitializationConfig.sdkInitializationParameters.cacheConfigPreset
            val wrapperConfig = sdkInitializationConfig.sdkInitializationParameters.wrapperConfig
            // The native io.anyline2.core.AppEnvironment is set up from the JSON form of the
            // Kotlin AppEnvironment built for the cache preset and wrapper config.
            io.anyline2.core.AppEnvironment.initWithJsonString(
                AppEnvironment.getInstance(cacheConfigPreset, wrapperConfig).toJsonString()
            )
            // The absolute path of the app's files directory is passed to the license check as its
            // environment argument.
            val env = ContextProvider.getInstance().filesDir.absolutePath
            // Filled by the network callback so that a failure can carry the last network result
            // in its SdkInitializationError.
            var networkError: NetworkSimpleResult? = null
            try {
                // The license check runs inside this block so that it uses the supplied network
                // interface.
                NetworkInterfaceProvider.withNetworkInterface { networkInterface ->
                    // use custom timeout if provided
                    customNetworkTimeoutMills?.let {
                        // Without a custom value, the interface keeps whatever timeout it already
                        // has.
                        networkInterface.timeoutMills = it
                    }
                    // Each result overwrites the previous one, so only the latest result is kept.
                    networkInterface.onResult = { result ->
                        networkError = result
                    }
                    val licenseCheck = LicenseCheck.getInstance()
                    val licenseKey = sdkInitializationConfig.sdkInitializationParameters.licenseKey
                    val packageName = ContextProvider.getInstance().packageName
                    val platform = AppEnvironment.getInstance().platform
                    // the last argument of the license check is assembled from fixed positions of this string
                    val argumentSource =
                        "EycODni9V3dwS2yUrDSR4TzTgwK0yACLC7cSIJCYqgCbgN5GJR2pNa1VTGotL7dz8wqcf1DndxIOITXrwe1H4WONLEBf4YtjXRKy7FChRykTi4NuT1ebytTgLzvQDwG4oDCQ2BeWfxua9M8g2GZuqzAXpEBseoki5wYP20eJrbugzAh371LmqRt3ay9fSBu6HBfN0dvd22nrQLib9cpg3PyN3mOdHLttd0Di6ZFVuJtxVRWzuD1n9WjQGRj7sYRK8x4jBaqZDI1jUAyecPsGR38GlO49LG46IuU2zhDz55eklvzcgYmir8PIo6J0pxaBeFBK8jWsSKQMpjvonN5brAPlLIqilCVROzOvHua1RSeMub29AnzSHApPFmoboMWOR5yAzpaYenopmKScpF7uYZZNm4OcaRaE1YGOjD4Y8lJppdZoiYaGY8TlG5JFRXsVklIxlvH5NdwnChjgtOHEO8Nsquw10f9Hc855zsM4dWiSEN5mfO2POqUhu2NTeHPbCrQc2myo69jhspMtxQ1zXufeRIVuHpRsIFpnCt3lrxOvk9scc7FBW8MXqGZxCvGQdqYFo6F8p9zjx1jcvaQtmLxsjDOQq93AmaN12RwqDx82AUtBGbD52AwmUpIDjXeZ4Q4NQqRKqGQMQ6bnOogUM3sjsP6nbu9exGcZYVNfdevfW6Z8oWPRfZM5knU1881c49IjFB6FUwiJhGFPmtTdwgSDKjSXu0Eh1hcAyRVGYBXUWEwVXpIXEdQMWcTRniBcxmRynjrVaNlIOm61sAySOKQcSReyurM7PkZpzptcUCFUHYWaEqCdofn2UUeRWmh0ley5D8XXIVdFBi1P0S1EWfm4hIkQ7Z4KGNiw00DNeDGrHNsyh5IZqZc5VJ0E5ZYsPnGY2bsujiT56rQ53I5Qjfb2dcc7dEuO6GbuvMI0xNzo1YvprqOZuCUGLOHJtYHEgNo9MO26Ly2u8ymFTrQd9jOFx0ytoq7nWtPrMVuuxsrhV4GqtEHfQs89pHQJr0062UBBKGZaEm8BgQmEtm9pPjTC7LklDIwhzAKOM7K8PBeSRKWHqp5DSmNXzXG1XaKlLyHTci0ELpk6qanPZse96Hew4cw6RuOjCEBffXOy9OoQGtrUK7VBQE7YTg6Ptb0TliN7J4eOsTEW08Lq7giovDpXgHr9jC4ifaZVzX72nJqN7XMGPWnQ68qFbADQ61EI8rQqrbKQrcIW6A1WsQwWc5Qld5iS296z7lrjUHj7ovsB0RKq4XXxC6qxux5wKnRoBDb7kK3lZAOsLpdZCZ0MP4v9sbJQQvI8eWYQiyvQNhqJ3busZeZHsVSFEu5yLhEaIteXGZqI4wQM2cJfjWRwHbVFnTeIUAQsEheTMtWqOZ6QnVmbBxCHxMvGWbnQeYX2haWmkrHXi5WiCbzjuQOZCx042mBF1k0n"
                    // Each loop appends single characters in a fixed index order: 54 from the
                    // first loop (9 to 168), 11 from the second (88 to 168), 98 from the third
                    // (700 down to 21), 78 from the fourth (255 down to 101) and 42 from the fifth
                    // (666 to 994), 283 in all.
                    var licenseCheckArgument = ""
                    for (i in 9 until 171 step 3) {
                        licenseCheckArgument += argumentSource[i]
                    }
                    for (i in 88 until 171 step 8) {
                        licenseCheckArgument += argumentSource[i]
                    }
                    for (i in 700 downTo 18 step 7) {
                        licenseCheckArgument += argumentSource[i]
                    }
                    for (i in 255 downTo 101 step 2) {
                        licenseCheckArgument += argumentSource[i]
                    }
                    for (i in 666 until 999 step 8) {
                        licenseCheckArgument += argumentSource[i]
                    }
                    // Only the first 128 characters are used: the 65 from the first two loops and
                    // the first 63 from the third, so the last two loops do not affect the
                    // argument.
                    licenseCheck.init(
                        licenseKey,
                        env,
                        packageName,
                        platform,
                        networkInterface,
                        licenseCheckArgument.substring(0, 128)
                    )
                }
                // Assets and monitoring are set up only after the license check returns without
                // throwing, and an exception from either step also goes to reset.
                makeAssetFilesAvailable(ContextProvider.getInstance())
                MonitoringManager.initialize(ContextProvider.getInstance())
                // If we haven't crashed till here we're initialized.
                initStateFlow.value = SdkInitializationState.Initialized
            } catch (e: Exception) {
                // Every exception, whether from the license check, the asset copy or monitoring,
                // ends here, and the cause keeps any network result that was recorded.
                reset(SdkInitializationError(e, networkError))
            }
        } ?: run {
            // With no stored config nothing is torn down; only the state is set, with an error
            // saying the config is null.
            initStateFlow.value =
                SdkInitializationState.NotInitialized(
                    SdkInitializationError(
                        Exception("sdkInitializationConfig is null")
                    )
                )
        }
        // Returns the state just published, which is the same value observers of the flow and the
        // LiveData receive.
        return initStateFlow.value
    }

    /**
     * Exports the cached events to a file.
     *
     * @return absolute path of the exported file, or null if no file was created
     */
    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    public fun exportCachedEvents(): String? {
        val context = ContextProvider.getInstance()
        // Passes null as the second argument, and a null file from CachedEventsUtils becomes a
        // null return.
        val file = CachedEventsUtils.exportCachedEvents(context, null)

        return file?.absolutePath
    }
}
