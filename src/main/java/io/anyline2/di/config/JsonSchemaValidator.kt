/*
 * Validates JSON objects against schema files stored under the app's files directory, with one
 * singleton subclass per schema file name. validate first makes the SDK asset files available. It
 * then hands the JSON text, the schema folder and the file name to the native JsonValidator, and
 * maps the validator's success flag and error text onto a sealed result. The two native libraries
 * are loaded when this class is initialized, which happens before any subclass object can call
 * validate.
 */
package io.anyline2.di.config

import android.content.Context
import io.anyline2.AnylineSdk
import io.anyline2.core.JsonValidator
import org.json.JSONObject

/**
 * sealed class that provides the way to validate the Json objects with the JsonValidator class.
 * The Json objects are validated against the respective schema files , which are passed
 * as a String in the constructor of the respective subclass.
 */
sealed class JsonSchemaValidator(val fileName: String) {
    /**
     * used to validate the Json objects with the JsonValidator class.
     * @param context the context that is used to get the filesDir path.
     * @param jsonObject the Json object that is to be validated.
     * @return [JsonSchemaValidationResult.ValidationFailed] object which contains information about the reason of the validation failure.
     * [JsonSchemaValidationResult.ValidationSucceeded] if validation is successful.
     */
    fun validate(context: Context, jsonObject: JSONObject): JsonSchemaValidationResult {
        // This runs on every validation so that the schema files exist on disk before the
        // validator reads them from the folder below.
        AnylineSdk.makeAssetFilesAvailable(context)
        // Schemas are read from anyline/schemas/ inside filesDir. For SdkConfig, for example, the
        // file is sdk_config.schema.json in that folder.
        val localSchemasPath = context.filesDir.path + "/anyline/schemas/"
        val localSchemasInternalReference = fileName

        // The object is passed in its string form, together with the folder and the file name the
        // schema is referenced by.
        val validationResult = JsonValidator.validate(jsonObject.toString(),
            localSchemasPath,
            localSchemasInternalReference
        )

        return if (validationResult.success) {
            JsonSchemaValidationResult.ValidationSucceeded
        } else {
            // On failure, the validator's error text is carried unchanged as the message.
            JsonSchemaValidationResult.ValidationFailed(validationResult.error)
        }
    }

    /**
     * object that provides the way to validate the Json objects with the JsonValidator class against the
     * plugin_config.schema.json file.
     */
    object PluginConfig : JsonSchemaValidator("plugin_config.schema.json")

    /**
     * object that provides the way to validate the Json objects with the JsonValidator against the
     * uifeedback_config.schema.json file.
     */
    object UIFeedbackConfig : JsonSchemaValidator("uifeedback_config.schema.json")

    /**
     * object that provides the way to validate the Json objects with the JsonValidator class against the
     * scanview_initialization_parameters.schema.json file.
     */
    object ScanViewInitializationParameters : JsonSchemaValidator("scanview_initialization_parameters.schema.json")

    /**
     * object that provides the way to validate the Json objects with the JsonValidator class against the
     * sdk_config.schema.json file.
     */
    object SdkConfig : JsonSchemaValidator("sdk_config.schema.json")

    /**
     * object that provides the way to validate the Json objects with the JsonValidator class against the
     * plugin_result.schema.json file.
     */
    object ResultConfig : JsonSchemaValidator("plugin_result.schema.json")


    /**
     *  [JsonSchemaValidationResult] provides the result of the schema validation.
     *
     *  [JsonSchemaValidationResult.ValidationSucceeded]  -> provides the notification that the validation was successful
     *  [JsonSchemaValidationResult.ValidationFailed] -> provides the notification that the validation has failed with the reason of the failure in form of [message]
     */
    sealed class JsonSchemaValidationResult {
        /**
         *  object that provides notification that the validation was successful
         */
        object ValidationSucceeded : JsonSchemaValidationResult()

        /**
         * contains information when the validation failed
         *
         * @param [message] contains the reason of the failure of the validation
         */
        data class ValidationFailed(val message: String) : JsonSchemaValidationResult()
    }

    companion object {
        /**
         * The libraries load in this order, OpenCV first, during class initialization.
         */
        init {
            System.loadLibrary("opencv_java3_al")
            System.loadLibrary("anylineCore")
        }
    }
}
