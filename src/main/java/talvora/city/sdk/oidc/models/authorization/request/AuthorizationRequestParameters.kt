/*
 * Holds the parameters of an OpenID Connect authorization request and renders them in three forms:
 * a JSON string, a form URL-encoded body and query parameters on an authorization URL. The form
 * and query paths map each property to its standard wire name in the same order. Both skip null or
 * blank values and append the entries of additionalParameters after the built-in ones. JSON output
 * goes through the custom Serializer, which lays additionalParameters over the serialized
 * properties.
 */
package talvora.city.sdk.oidc.models.authorization.request

import android.net.Uri
import talvora.city.sdk.oidc.models.ResponseMode
import talvora.city.sdk.oidc.models.ResponseType
import talvora.city.sdk.oidc.models.Scope
import talvora.city.sdk.oidc.models.authorization.AuthorizationDisplayType
import talvora.city.sdk.oidc.models.authorization.AuthorizationLoginHint
import talvora.city.sdk.oidc.models.authorization.AuthorizationPreferredLanguage
import talvora.city.sdk.oidc.models.authorization.AuthorizationPrompt
import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkceMethod
import talvora.city.sdk.oidc.models.token.IdentityToken
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.FormBody
import okhttp3.RequestBody
import talvora.city.sdk.oidc.models.AuthenticationContextClassReference
import talvora.city.sdk.oidc.utils.serializer.UriSerializer
import kotlin.time.Duration

/**
 * clientID is the only required value; every other property defaults to null, and each renderer
 * leaves a null property out.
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
    val loginHint: AuthorizationLoginHint? = null,
    val prompt: AuthorizationPrompt? = null,
    val displayType: AuthorizationDisplayType? = null,
    val maximumAuthenticationAge: Duration? = null,
    val preferredLanguages: List<AuthorizationPreferredLanguage>? = null,
    val dpopJwkThumbprint: String? = null,
    val additionalParameters: JsonObject? = null
) {

    /**
     * Serializes this [AuthorizationRequestParameters] into a JSON string.
     *
     * @return JSON string representation of this [AuthorizationRequestParameters] object.
     */
    fun toJsonRequestBody(): String {
        // A new Json instance is built on every call. With encodeDefaults and explicitNulls both
        // false, properties left at their null default produce no key at all, so a request with
        // only clientID set yields a single-key object.
        val jsonSerializer = Json {
            encodeDefaults = false
            prettyPrint = false
            explicitNulls = false
        }
        // encodeToString resolves the class's @Serializable(with = Serializer), so
        // additionalParameters are merged into the output here.
        return jsonSerializer.encodeToString(this)
    }

    /**
     * Serializes this [AuthorizationRequestParameters] into a form URL-encoded [RequestBody].
     *
     * @return Form URL-encoded request body of this [AuthorizationRequestParameters] object.
     */
    fun toFormUrlEncodedRequestBody(): RequestBody {
        return FormBody.Builder().apply {
            appendFormParam("client_id", clientID)
            appendFormParam("request_uri", requestUri?.toString())
            appendFormParam("response_type", responseType?.rawValue)
            appendFormParam("response_mode", responseMode?.toString())
            // Scope ids are space-joined, e.g. ids openid and profile become "openid profile"; an
            // empty list joins to "" and is then dropped as blank.
            appendFormParam("scope", scopes?.joinToString(separator = " ") { it.rawValue })
            appendFormParam("redirect_uri", redirectUrl?.toString())
            appendFormParam("state", state)
            appendFormParam("code_challenge", codeChallenge)
            appendFormParam("code_challenge_method", codeChallengeMethod?.rawValue)
            appendFormParam("nonce", nonce)
            appendFormParam("id_token_hint", identityTokenHint?.toString())
            appendFormParam(
                "acr_values",
                authenticationContextClassReferences?.joinToString(separator = " ") { it.rawValue }
            )
            appendFormParam("login_hint", loginHint?.rawValue)
            appendFormParam("prompt", prompt?.toString())
            appendFormParam("display", displayType?.rawValue)
            // Sub-second precision is truncated: 90.5 seconds gives inWholeSeconds 90 and the
            // value "90".
            appendFormParam(
                "max_age",
                maximumAuthenticationAge?.inWholeSeconds?.toString()
            )
            appendFormParam("ui_locales", preferredLanguages?.joinToString(separator = " ") { it.rawValue })
            appendFormParam("dpop_jkt", dpopJwkThumbprint)
            // Extra entries come after the built-in fields. FormBody.Builder.add appends rather
            // than replaces, so a key that repeats a built-in name such as "state" produces two
            // form fields.
            if (additionalParameters != null) {
                for ((key, jsonElement) in additionalParameters) {
                    // A JSON string contributes its raw text, e.g. "abc" gives abc, and a number
                    // 42 gives 42. JsonNull has no content, so it falls back to toString and sends
                    // the literal null. Objects and arrays are sent as their JSON text.
                    val value = if (jsonElement is JsonPrimitive) {
                        jsonElement.contentOrNull ?: jsonElement.toString()
                    } else {
                        jsonElement.toString()
                    }
                    appendFormParam(key, value)
                }
            }
        }.build()
    }

    /**
     * Null, empty and whitespace-only values are never added, so a state of "  " leaves no state
     * field in the body.
     */
    private fun FormBody.Builder.appendFormParam(name: String, value: String?) {
        value?.takeIf { it.isNotBlank() }?.let { add(name, it) }
    }

    /**
     * Appends the properties of this [AuthorizationRequestParameters] as query parameters in a [Uri].
     *
     * @return A [Uri] with the input authorizationUrl as the base url with the query parameters.
     */
    fun toUrlWithQueryParameters(authorizationUrl: Uri): Uri {
        // buildUpon keeps any query already present on authorizationUrl, and each parameter below
        // is appended after it.
        return authorizationUrl.buildUpon().apply {
            appendQueryParam("client_id", clientID)
            appendQueryParam("request_uri", requestUri?.toString())
            appendQueryParam("response_type", responseType?.rawValue)
            appendQueryParam("response_mode", responseMode?.toString())
            appendQueryParam("scope", scopes?.joinToString(separator = " ") { it.rawValue })
            appendQueryParam("redirect_uri", redirectUrl?.toString())
            appendQueryParam("state", state)
            appendQueryParam("code_challenge", codeChallenge)
            appendQueryParam("code_challenge_method", codeChallengeMethod?.rawValue)
            appendQueryParam("nonce", nonce)
            appendQueryParam("id_token_hint", identityTokenHint?.toString())
            appendQueryParam(
                "acr_values",
                authenticationContextClassReferences?.joinToString(separator = " ") { it.rawValue }
            )
            appendQueryParam("login_hint", loginHint?.rawValue)
            appendQueryParam("prompt", prompt?.toString())
            appendQueryParam("display", displayType?.rawValue)
            appendQueryParam(
                "max_age",
                maximumAuthenticationAge?.inWholeSeconds?.toString()
            )
            appendQueryParam("ui_locales", preferredLanguages?.joinToString(separator = " ") { it.rawValue })
            appendQueryParam("dpop_jkt", dpopJwkThumbprint)
            if (additionalParameters != null) {
                for ((key, jsonElement) in additionalParameters) {
                    // As in the form path, a JSON string contributes its raw text, so "abc"
                    // becomes abc, and objects or arrays keep their braces.
                    val value = if (jsonElement is JsonPrimitive) {
                        jsonElement.contentOrNull ?: jsonElement.toString()
                    } else {
                        jsonElement.toString()
                    }
                    appendQueryParam(key, value)
                }
            }
        }.build()
    }

    /**
     * Uri.Builder.appendQueryParameter percent-encodes the value. The same null-or-blank rule as
     * appendFormParam decides what is left out.
     */
    private fun Uri.Builder.appendQueryParam(name: String, value: String?) {
        value?.takeIf { it.isNotBlank() }?.let { appendQueryParameter(name, it) }
    }

    object Serializer : KSerializer<AuthorizationRequestParameters> {

        private val delegateSerializer: KSerializer<AuthorizationRequestParameters> =
            AuthorizationRequestParameters.generatedSerializer()

        /**
         * The descriptor is the delegate's own, so both directions share the generated property
         * layout.
         */
        override val descriptor: SerialDescriptor = delegateSerializer.descriptor

        override fun serialize(encoder: Encoder, value: AuthorizationRequestParameters) {
            // Any non-JSON encoder fails here with IllegalArgumentException before anything is
            // written.
            require(encoder is JsonEncoder) { "This serializer only works with Json format" }
            val encoded = encoder.json.encodeToJsonElement(delegateSerializer, value) as JsonObject
            // Additional parameters are merged over the serialized properties
            val jsonObject = buildMap<String, JsonElement> {
                putAll(encoded)
                if (value.additionalParameters != null) {
                    putAll(value.additionalParameters)
                }
            }
            // Because putAll on additionalParameters runs second, an extra key equal to a
            // property's serialized name replaces that property's value.
            encoder.encodeJsonElement(JsonObject(jsonObject))
        }

        override fun deserialize(decoder: Decoder): AuthorizationRequestParameters {
            // Decoding goes straight to the delegate with no merge step, so unknown keys are not
            // gathered back into additionalParameters.
            return delegateSerializer.deserialize(decoder)
        }
    }
}
