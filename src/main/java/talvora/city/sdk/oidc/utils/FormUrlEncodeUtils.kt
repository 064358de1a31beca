/*
 * Turns a serializable object into an application/x-www-form-urlencoded string or an OkHttp
 * request body. Any encoding error is reported as a failed Result rather than thrown.
 */
package talvora.city.sdk.oidc.utils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@OptIn(ExperimentalSerializationApi::class)
object FormUrlEncodeUtils {

    val FORM_URLENCODED = "application/x-www-form-urlencoded".toMediaType()

    inline fun <reified T> formUrlEncode(item: T) = runCatching {
        Json.encodeToJsonElement(Json.serializersModule.serializer<T>(), item)
            .jsonObject.entries.mapNotNull {
                // T must encode as a JSON object and each property as a primitive, otherwise the
                // Result fails. Null properties are dropped, so {a:"x y", b:null} gives "a=x+y".
                it.value.jsonPrimitive
                    .contentOrNull
                    ?.let { value ->
                        "${URLEncoder.encode(it.key, StandardCharsets.UTF_8.name())}=${
                            URLEncoder.encode(
                                value,
                                StandardCharsets.UTF_8.name()
                            )
                        }"
                    }
            }.joinToString("&")
    }

    /**
     * Builds on formUrlEncode, and mapCatching also turns body-creation errors into a failed
     * Result.
     */
    inline fun <reified T> formUrlEncodedRequestBody(item: T) =
        formUrlEncode(item)
            .mapCatching { it.toRequestBody(FORM_URLENCODED) }

}
