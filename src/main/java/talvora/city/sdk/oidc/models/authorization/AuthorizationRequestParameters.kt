/*
 * Holds the parameters of an OpenID Connect authorization request and renders them in three
 * shapes: a compact JSON string, a form-urlencoded OkHttp body, or query parameters added to an
 * authorization endpoint Uri. The form and query paths map each property to its standard parameter
 * name in the same order, join list values with spaces, send the maximum age as whole seconds and
 * skip null or blank values. Both then append every entry of additionalParameters. The JSON path
 * goes through the nested Serializer, which lifts additionalParameters into the top-level object.
 */
package talvora.city.sdk.oidc.models.authorization

import android.net.Uri
import talvora.city.sdk.oidc.models.ResponseMode
import talvora.city.sdk.oidc.models.ResponseType
import talvora.city.sdk.oidc.models.Scope
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkceMethod
import talvora.city.sdk.oidc.models.token.IdentityToken
import kotlin.time.Duration
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.FormBody
import okhttp3.RequestBody
import talvora.city.sdk.oidc.models.AuthenticationContextClassReference
import talvora.city.sdk.oidc.utils.serializer.UriSerializer

/**
 * Only clientID is required; every other property defaults to null, and all three output paths
 * leave out a null value.
 */
@KeepGeneratedSerializer
@Serializable(with = AuthorizationRequestParameters.Serializer::class)
data class AuthorizationRequestParameters(
    val clientID: String,
    @Serializable(with = UriSerializer::class) val requestUri: Uri? = null,
    val responseType: ResponseType? = null,
    val responseMode: ResponseMode? = null,
    val scopes: List<Scope>? = null,
    @Serializable(with = UriSerializer::class) val redirectUrl: Uri? = null,
    val state: String? = null,
    val codeChallenge: String? = null,
    val codeChallengeMethod: AuthorizationPkceMethod? = null,
    val nonce: String? = null,
    val identityTokenHint: IdentityToken? = null,
    val authenticationContextClassReferences: List<AuthenticationContextClassReference>? = null,
    val loginHint: String? = null,
    val prompt: AuthorizationPrompt? = null,
    val displayType: AuthorizationDisplayType? = null,
    val maximumAuthenticationAge: Duration? = null,
    val preferredLanguages: List<AuthorizationPreferredLanguage>? = null,
    val additionalParameters: JsonObject? = null
) {

    @OptIn(ExperimentalSerializationApi::class)
    fun toJsonRequestBody(): String {
        // With encodeDefaults off and explicitNulls off, properties still at their null default
        // are left out instead of being written as null, and prettyPrint off keeps the string on
        // one line.
        val jsonConfiguration = Json {
            encodeDefaults = false
            prettyPrint = false
            explicitNulls = false
        }
        return jsonConfiguration.encodeToString(serializer(), this)
    }

    fun toFormUrlEncodedRequestBody(): RequestBody {
        val builder = FormBody.Builder()
        builder.appendIfNotNull("client_id", clientID)
        builder.appendIfNotNull("request_uri", requestUri?.toString())
        builder.appendIfNotNull("response_type", responseType?.toString())
        builder.appendIfNotNull("response_mode", responseMode?.toString())
        // A scope list of openid and profile becomes the single value "openid profile".
        builder.appendIfNotNull("scope", scopes?.joinToString(" "))
        builder.appendIfNotNull("redirect_uri", redirectUrl?.toString())
        builder.appendIfNotNull("state", state)
        builder.appendIfNotNull("code_challenge", codeChallenge?.toString())
        builder.appendIfNotNull("code_challenge_method", codeChallengeMethod?.toString())
        builder.appendIfNotNull("nonce", nonce)
        builder.appendIfNotNull("id_token_hint", identityTokenHint?.toString())
        builder.appendIfNotNull("acr_values", authenticationContextClassReferences?.joinToString(" "))
        builder.appendIfNotNull("login_hint", loginHint)
        builder.appendIfNotNull("prompt", prompt?.toString())
        builder.appendIfNotNull("display", displayType?.toString())
        // The Duration is truncated to whole seconds, so 90.7 seconds is sent as "90".
        builder.appendIfNotNull("max_age", maximumAuthenticationAge?.inWholeSeconds?.toString())
        builder.appendIfNotNull("ui_locales", preferredLanguages?.joinToString(" "))
        // FormBody allows repeated names, so an additional key such as "scope" adds a second entry
        // rather than replacing the first.
        additionalParameters?.forEach {
            // String primitives are sent as their bare content without JSON quotes. JsonNull has
            // no content, so it falls back to toString and is sent as the text "null". Objects and
            // arrays are sent as their JSON text.
            builder.appendIfNotNull(it.key, if (it.value is JsonPrimitive) (it.value as JsonPrimitive).contentOrNull ?: it.value.toString() else it.value.toString())
        }
        return builder.build()
    }

    /**
     * Skips blank values as well as null ones, so an empty state or nonce string is never sent.
     */
    private fun FormBody.Builder.appendIfNotNull(key: String, value: String?): FormBody.Builder =
        if (value.isNullOrBlank()) this else this.add(key, value)

    /**
     * buildUpon starts from the given Uri and keeps any query it already has. appendQueryParameter
     * percent-encodes each value, and the passed Uri itself is left unchanged.
     */
    fun toUrlWithQueryParameters(authorizationUrl: Uri): Uri {
        val builder = authorizationUrl.buildUpon()
        builder.appendQueryParamIfNotNull("client_id", clientID)
        builder.appendQueryParamIfNotNull("request_uri", requestUri?.toString())
        builder.appendQueryParamIfNotNull("response_type", responseType?.toString())
        builder.appendQueryParamIfNotNull("response_mode", responseMode?.toString())
        builder.appendQueryParamIfNotNull("scope", scopes?.joinToString(" "))
        builder.appendQueryParamIfNotNull("redirect_uri", redirectUrl?.toString())
        builder.appendQueryParamIfNotNull("state", state)
        builder.appendQueryParamIfNotNull("code_challenge", codeChallenge?.toString())
        builder.appendQueryParamIfNotNull("code_challenge_method", codeChallengeMethod?.toString())
        builder.appendQueryParamIfNotNull("nonce", nonce)
        builder.appendQueryParamIfNotNull("id_token_hint", identityTokenHint?.toString())
        builder.appendQueryParamIfNotNull("acr_values", authenticationContextClassReferences?.joinToString(" "))
        builder.appendQueryParamIfNotNull("login_hint", loginHint)
        builder.appendQueryParamIfNotNull("prompt", prompt?.toString())
        builder.appendQueryParamIfNotNull("display", displayType?.toString())
        builder.appendQueryParamIfNotNull("max_age", maximumAuthenticationAge?.inWholeSeconds?.toString())
        builder.appendQueryParamIfNotNull("ui_locales", preferredLanguages?.joinToString(" "))
        // Values are rendered as in the form body path: string primitives as their bare content,
        // JsonNull as the text "null", and objects and arrays as their JSON text.
        additionalParameters?.forEach { builder.appendQueryParamIfNotNull(it.key, if (it.value is JsonPrimitive) (it.value as JsonPrimitive).contentOrNull ?: it.value.toString() else it.value.toString()) }
        return builder.build()
    }

    private fun Uri.Builder.appendQueryParamIfNotNull(name: String, value: String?) =
        if (value.isNullOrBlank()) {
            this
        } else {
            appendQueryParameter(name, value)
        }

    // Encodes the regular fields and merges the additional parameters into the top-level JSON object.
    object Serializer : KSerializer<AuthorizationRequestParameters> {
        private val delegateSerializer = AuthorizationRequestParameters.generatedSerializer()
        override val descriptor: SerialDescriptor = delegateSerializer.descriptor

        override fun serialize(encoder: Encoder, value: AuthorizationRequestParameters) {
            require(encoder is JsonEncoder) { "This serializer only works with Json format" }
            val defaultEncodedValue = encoder.json.encodeToJsonElement(delegateSerializer, value) as JsonObject
            // additionalParameters are put after the regular fields, so an additional key that
            // matches a regular field name replaces that field's value in the output.
            val finalContent = buildMap {
                putAll(defaultEncodedValue)
                value.additionalParameters?.let { putAll(it) }
            }
            encoder.encodeJsonElement(JsonObject(finalContent))
        }

        /**
         * Decoding goes straight to the delegate, so no keys are split back out into
         * additionalParameters.
         */
        override fun deserialize(decoder: Decoder): AuthorizationRequestParameters =
            delegateSerializer.deserialize(decoder)
    }
}
