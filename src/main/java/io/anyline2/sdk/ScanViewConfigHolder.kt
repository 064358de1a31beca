/*
 * Holds a validated scan-view configuration in three linked forms: the JSON it was built from, a
 * parsed ScanViewConfiguration, and the raw "options" object kept apart. Construction checks the
 * JSON against the SDK schema and validates the initialization parameters, then parses it.
 * modifyViewConfig edits a parsed copy and, if the change is applied, rebuilds all three forms and
 * notifies the change listener. Output from toJsonObject and modifyViewConfig lays the raw options
 * over the serialized ones whenever raw options exist, and a companion-level watcher can inspect
 * reporting values while a block runs.
 */
package io.anyline2.sdk

import android.content.Context
import io.anyline.plugin.config.CameraConfig
import io.anyline.plugin.config.FlashConfig
import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.plugin.config.ScanViewInitializationParameters
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.config.JsonSchemaValidator
import io.anyline2.di.context.ContextProvider
import io.anyline2.sdk.extension.provideDefaultScanViewInitializationParameters
import io.anyline2.sdk.extension.toJsonObject
import io.anyline2.sdk.extension.validate
import org.json.JSONObject
import java.io.IOException

/**
 * Class used to hold [ScanViewConfiguration] together with
 * the associated json and [ScanViewInitializationParameters]
 */
class ScanViewConfigHolder private constructor(
    context: Context,
    jsonConfigObject: JSONObject,
    private val initializationParameters: ScanViewInitializationParameters,
    private var changeListener: ScanViewConfigHolderChangeListener?
) {

    /**
     * Replaced by a fresh parse on every applied modification, so a reference kept from before
     * modifyViewConfig still shows the old configuration.
     */
    @get:JvmName("scanViewConfig")
    lateinit var scanViewConfig: ScanViewConfiguration
        internal set

    /**
     * Despite its name, holds the JSON of the latest applied modification rather than only the
     * constructor input; both modifyViewConfig and reporting read it.
     */
    private lateinit var originalJsonObject: JSONObject

    // option settings as given in the original json
    private var originalOptions: JSONObject? = null

    /**
     * enum describing whether the working copy of the modifyConfig call [modifyViewConfig] shall
     * be applied or discarded.
     */
    enum class ModifyViewConfigResult {
        /**
         * Apply makes modifyViewConfig store and announce the working copy; Discard drops it.
         */
        Apply, Discard
    }

    /**
    interface used to notify of a changed [ScanViewConfiguration] via [modifyViewConfig]
     */
    interface ScanViewConfigHolderChangeListener {
        fun onScanViewConfigChanged(
            viewConfigJson: JSONObject,
            initializationParameters: ScanViewInitializationParameters
        )
    }

    /**
     * Result of validateJsonObject; success carries the constructed holder so it can be used
     * without building it again.
     */
    sealed class ScanViewJsonValidationResult {
        /**
         * Can be returned after validation-call on [validateJsonObject] and indicates that the validation was successful.
         */
        data class ValidationSucceeded(val scanViewConfigHolder: ScanViewConfigHolder) :
            ScanViewJsonValidationResult()

        /**
         * Can be returned after validation-call on [validateJsonObject] and indicates that the validation failed.
         */
        data class ValidationFailed(val exception: Exception) :
            ScanViewJsonValidationResult()
    }

    init {
        // A schema failure surfaces as a plain Exception carrying the validator's message, before
        // any field is set.
        val schemaValidationResult = JsonSchemaValidator.SdkConfig.validate(
            context = context,
            jsonObject = jsonConfigObject
        )
        when (schemaValidationResult) {
            is JsonSchemaValidator.JsonSchemaValidationResult.ValidationFailed -> {
                throw Exception(schemaValidationResult.message)
            }
            is JsonSchemaValidator.JsonSchemaValidationResult.ValidationSucceeded -> {}
        }

        // Runs after the schema check, so parameter validation only happens for JSON that passed
        // it.
        initializationParameters.validate(context)
        this.originalJsonObject = jsonConfigObject
        scanViewConfig = JsonPojoProviderImpl.moshi
            .adapter(ScanViewConfiguration::class.java)
            .fromJson(jsonConfigObject.toString())!!
        // A missing or non-object "options" value leaves this null, and toJsonObject then emits
        // whatever options the parsed configuration serializes to.
        originalOptions = jsonConfigObject.optJSONObject("options")
    }

    /**
     * Returns the original [CameraConfig] of the [ScanViewConfiguration] if present.
     * Otherwise, null is returned.
     */
    fun getCameraConfig(): CameraConfig? {
        return scanViewConfig.cameraConfig
    }

    /**
     * Returns the original [CameraConfig] of the [ScanViewConfiguration] if present.
     * If not present, the default [CameraConfig] is returned.
     */
    fun getCameraConfigOrDefault(): CameraConfig {
        return getCameraConfig() ?: CameraConfig()
    }

    /**
     * Returns the original [FlashConfig] of the [ScanViewConfiguration] if present.
     * If not present, the default [FlashConfig] is returned.
     */
    fun getFlashConfigOrDefault(): FlashConfig {
        // A missing flash config yields a new default FlashConfig on each call, not a stored one.
        return scanViewConfig.flashConfig ?: FlashConfig()
    }

    /**
     * Returns the original [ScanViewOptionsConfig] of the [ScanViewConfiguration]
     */
    fun getOptionsConfigOrDefault(): ScanViewOptionsConfig {
        // Raw options take priority; only when none exist is the config built from the parsed
        // configuration's options.
        return originalOptions?.let(ScanViewOptionsConfig::fromJSONObject)
            ?: ScanViewOptionsConfig(scanViewConfig.getOptions())
    }

    /**
     * Returns the [JSONObject] used for the reporting as local properties
     */
    fun getReportingValuesJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        // Keys match the companion's element-name constants; correlationId and demo are added only
        // when not null.
        jsonObject.put("scanViewConfiguration", originalJsonObject)
        initializationParameters.correlationId?.let {
            jsonObject.put("correlationId", it)
        }
        initializationParameters.demo?.let {
            jsonObject.put("demo", it.toJsonObject())
        }
        // The watcher gets the same object that is returned, after all keys are set, so anything
        // it adds ends up in the result.
        reportingValuesWatcher?.invoke(jsonObject)
        return jsonObject
    }

    /**
     * Method to adjust the [ScanViewConfiguration] which is hold by the [ScanViewConfigHolder].
     * On calling this method a cloned [ScanViewConfiguration] instance is passed to [applyBlock].
     * The result of applyBlock determines if the executed operations shall be applied to the
     * internal [ScanViewConfiguration] or discarded.
     * By applying the operations, the [ScanViewConfigHolderChangeListener] is notified about the change.
     */
    fun modifyViewConfig(applyBlock: (viewConfig: ScanViewConfiguration) -> ModifyViewConfigResult) {
        // The copy is parsed from the stored JSON rather than taken from scanViewConfig, so the
        // block can change it freely and a Discard leaves the holder untouched.
        val workingScanViewConfig = JsonPojoProviderImpl.moshi
            .adapter(ScanViewConfiguration::class.java)
            .fromJson(originalJsonObject.toString())!!
        val result = applyBlock(workingScanViewConfig)
        if (result == ModifyViewConfigResult.Apply) {
            val newViewConfigJson = workingScanViewConfig.toJsonObject()
            // Raw options overwrite the serialized ones, so option edits made on the working copy
            // are dropped whenever raw options exist.
            originalOptions?.let {
                newViewConfigJson.put("options", it)
            }
            originalJsonObject = newViewConfigJson
            // Re-parsing the stored JSON keeps scanViewConfig identical to what was stored,
            // including the restored options.
            scanViewConfig = JsonPojoProviderImpl.moshi
                .adapter(ScanViewConfiguration::class.java)
                .fromJson(originalJsonObject.toString())!!
            originalOptions = originalJsonObject.optJSONObject("options")
            // The listener hears only applied changes and receives the same JSON object the holder
            // now stores.
            changeListener?.onScanViewConfigChanged(originalJsonObject, initializationParameters)
        }
    }

    fun scanViewInitializationParameters(): ScanViewInitializationParameters {
        return initializationParameters
    }

    internal fun getOriginalOptionsJsonObject(): JSONObject? {
        return originalOptions
    }

    /**
     * Changes what toJsonObject, getOptionsConfigOrDefault and the next applied modifyViewConfig
     * use as options, without touching the stored JSON until that next apply; null makes them fall
     * back to the parsed configuration's options.
     */
    internal fun setOriginalOptionsJsonObject(jsonObject: JSONObject?) {
        originalOptions = jsonObject
    }

    /**
     * Serialized from the parsed configuration rather than the stored JSON, with raw options laid
     * over it the same way modifyViewConfig does.
     */
    fun toJsonObject(): JSONObject {
        val jsonObject = scanViewConfig.toJsonObject()
        originalOptions?.let {
            jsonObject.put("options", it)
        }
        return jsonObject
    }

    companion object {

        /**
         * Name of json root-element containing the ScanViewConfiguration
         */
        const val SCAN_VIEW_CONFIGURATION_ELEMENT_NAME = "scanViewConfiguration"

        /**
         * Name of json root-element containing the correlationId
         */
        const val SCAN_VIEW_CORRELATION_ID_ELEMENT_NAME = "correlationId"

        /**
         * Name of json root-element containing the information to be used when operating in demo mode
         */
        const val SCAN_VIEW_DEMO_ELEMENT_NAME = "demo"

        /**
         * Shared by every holder, and set only for the duration of withReportingValuesWatcher.
         */
        private var reportingValuesWatcher: ((JSONObject) -> Unit)? = null

        /**
         * Creates the [ScanViewConfigHolder] instance by using the provided [jsonConfig] and
         * [initializationParameters].
         * If the [initializationParameters] are not passed, the default [ScanViewInitializationParameters]
         * instance is used. If the method fails to initialize from JSON, an Exception is thrown.
         * @throws Exception
         */
        @JvmStatic
        @JvmOverloads
        @Throws(IOException::class)
        fun fromJsonObject(
            context: Context,
            jsonConfig: JSONObject,
            initializationParameters: ScanViewInitializationParameters = provideDefaultScanViewInitializationParameters()
        ): ScanViewConfigHolder {
            // No listener is attached, so modifyViewConfig notifies no one for holders built here.
            return ScanViewConfigHolder(
                context = context,
                jsonConfigObject = jsonConfig,
                initializationParameters = initializationParameters,
                changeListener = null
            )
        }


        /**
         * Creates the [ScanViewConfigHolder] instance by using the provided [jsonConfig],
         * [initializationParameters] and [changeListener].
         * If the method fails to initialize from JSON, an Exception is thrown.
         * @throws Exception
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fromJsonObject(
            jsonConfig: JSONObject,
            initializationParameters: ScanViewInitializationParameters,
            changeListener: ScanViewConfigHolderChangeListener?
        ): ScanViewConfigHolder {
            // Takes its context from ContextProvider instead of a parameter.
            return ScanViewConfigHolder(
                context = ContextProvider.getInstance(),
                jsonConfigObject = jsonConfig,
                initializationParameters = initializationParameters,
                changeListener = changeListener
            )
        }

        /**
         * Validates the given [jsonConfig] by creating a [ScanViewConfigHolder] from it
         * with the default [ScanViewInitializationParameters].
         * It returns a [ScanViewJsonValidationResult] sealed class which can either
         * be [ScanViewJsonValidationResult.ValidationSucceeded] or [ScanViewJsonValidationResult.ValidationFailed].
         * It can be used to check if a json object can be transformed to a [ScanViewConfiguration] instance
         * before passing it to the SDK for usage.
         */
        @JvmStatic
        @JvmOverloads
        fun validateJsonObject(
            context: Context,
            jsonConfig: JSONObject
        ): ScanViewJsonValidationResult {
            // Any exception from construction, whether from the schema check, parameter validation
            // or parsing, is turned into ValidationFailed instead of being thrown.
            return try {
                val viewConfigHolder = fromJsonObject(context = context, jsonConfig = jsonConfig)
                ScanViewJsonValidationResult.ValidationSucceeded(viewConfigHolder)
            } catch (exception: Exception) {
                ScanViewJsonValidationResult.ValidationFailed(exception)
            }
        }

        internal fun withReportingValuesWatcher(
            reportingValuesWatcher: ((JSONObject) -> Unit),
            block: () -> Unit
        ) {
            this.reportingValuesWatcher = reportingValuesWatcher
            // The finally clears the watcher even when block throws, so it never outlives the
            // call.
            try {
                block()
            } finally {
                this.reportingValuesWatcher = null
            }
        }
    }
}
