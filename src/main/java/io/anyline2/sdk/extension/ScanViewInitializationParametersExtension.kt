/*
 * Reads, defaults, serializes and validates ScanViewInitializationParameters through the shared
 * Moshi instance. Parsing from JSON always runs schema validation. Validation serializes the
 * object back to JSON, checks it against the schema and throws when the check fails.
 */
package io.anyline2.sdk.extension

import android.content.Context
import io.anyline.plugin.config.ScanViewInitializationParameters
import io.anyline2.di.config.JsonPojoProviderImpl.moshi
import io.anyline2.di.config.JsonSchemaValidator
import org.json.JSONObject

@Throws(java.lang.Exception::class)
fun getScanViewInitializationParametersFromJsonObject(context: Context, jsonConfig: JSONObject): io.anyline.plugin.config.ScanViewInitializationParameters {
    // The !! throws if Moshi returns null. Validation then runs on the parsed object, so invalid
    // input ends in an exception rather than a return value.
    return moshi.adapter(ScanViewInitializationParameters::class.java).fromJson(jsonConfig.toString())!!
        .also { it -> it.validate(context) }
}

internal fun provideDefaultScanViewInitializationParameters() = ScanViewInitializationParameters()

internal fun io.anyline.plugin.config.ScanViewInitializationParameters.toJsonObject(): JSONObject {
    return JSONObject(moshi.adapter(ScanViewInitializationParameters::class.java).toJson(this))
}

@Throws(java.lang.Exception::class)
internal fun io.anyline.plugin.config.ScanViewInitializationParameters.validate(context: Context) {
    this.toJsonObject().let { jsonObject ->
        when (val validation = JsonSchemaValidator.ScanViewInitializationParameters.validate(context, jsonObject)) {
            is JsonSchemaValidator.JsonSchemaValidationResult.ValidationSucceeded -> {
                // nothing to do
            }
            is JsonSchemaValidator.JsonSchemaValidationResult.ValidationFailed -> throw Exception(validation.message)
        }
    }
}
