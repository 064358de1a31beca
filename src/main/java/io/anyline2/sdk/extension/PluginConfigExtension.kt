/*
 * Converts a PluginConfig to and from a JSONObject through the same string round trip used for the
 * other configs, and reads typed values from its start variables. The getter takes the first entry
 * with a matching key and coerces its value to the requested type. It returns null for a missing
 * key, for null startVariables or for an unsupported target type.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.PluginConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

internal fun PluginConfig.toJsonObject(): JSONObject = JSONObject(JsonPojoProviderImpl.moshi
    .adapter(PluginConfig::class.java)
    .toJson(this)
)

internal fun getPluginConfigFromJsonObject(jsonConfig: JSONObject): PluginConfig? = JsonPojoProviderImpl.moshi
        .adapter(PluginConfig::class.java)
        .fromJson(jsonConfig.toString())

/**
 * Being reified lets T::class be compared at runtime, so one call site such as
 * getStartVariableValue<Int>("k") selects the Int branch.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Any> PluginConfig.getStartVariableValue(key: String): T? =
    startVariables?.find { it.key == key }
        ?.let {
            when (T::class) {
                // Only a real Boolean is accepted; a string such as "true" yields null.
                Boolean::class -> if (it.value!!::class == Boolean::class) {
                    it.value as Boolean
                } else {
                    null
                } as T?

                Double::class -> when (it.value!!::class) {
                    Double::class -> it.value as Double
                    Int::class -> (it.value as Int).toDouble()
                    String::class -> (it.value as String).toDouble()
                    else -> null
                } as T?

                Int::class -> when (it.value!!::class) {
                    // toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                    Double::class -> (it.value as Double).toInt()
                    Int::class -> it.value as Int
                    // A string like "3.5" is not parsed as an Int and throws
                    // NumberFormatException.
                    String::class -> (it.value as String).toInt()
                    else -> null
                } as T?

                String::class -> when (it.value!!::class) {
                    // Numbers and booleans are rendered with toString, e.g. Int 5 gives "5" and
                    // Double 5.0 gives "5.0".
                    Double::class, Int::class, Boolean::class -> it.value.toString()
                    String::class -> it.value as String
                    else -> null
                } as T?

                else -> null
            }
        }
