/*
 * Lists the OAuth response modes as an enum whose rawValue is the exact string sent on the wire.
 * Lookup, toString and the custom serializer all use that raw string instead of the enum constant
 * name. Decoding is strict, unlike the open string wrappers for grant and response types: only the
 * seven listed values are accepted.
 */
package talvora.city.sdk.oidc.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * This mechanism indicates how information should be passed back from the OAuth 2.0 authorization endpoint
 * to the client/redirect URI.
 */
@Serializable(with = ResponseMode.ResponseModeSerializer::class)
enum class ResponseMode(val rawValue: String) {
    /**
     * Authorization response parameters are encoded as query string added
     * to the redirect URI when redirecting back to the client.
     */
    QUERY("query"),

    /**
     * Authorization response parameters are encoded as fragment added to the
     * redirect URI when redirecting back to the client.
     */
    FRAGMENT("fragment"),

    /**
     * Authorization response parameters are encoded as HTML form values that
     * are auto-submitted in the browser and transmitted by HTTP POST method
     */
    FORM_POST("form_post"),

    /**
     * Authorization response parameters are encoded in a query string value of ``response``
     * added to the redirect URI when redirecting back to the client.
     */
    QUERY_JWT("query.jwt"),

    /**
     * Authorization response parameters are encoded as a fragment value of ``response``
     * added to the redirect URI when redirecting back to the client.
     */
    FRAGMENT_JWT("fragment.jwt"),

    /**
     * Authorization response parameters are encoded as HTML form values that
     * are auto-submitted in the browser and transmitted by HTTP POST method in the value of ``response``
     */
    FORM_POST_JWT("form_post.jwt"),

    /**
     * Authorization response parameters are encoded in a query string value of ``response``
     * added to the redirect URI when redirecting back to the client. JWT Authorization Response
     * default respond mode
     */
    JWT("jwt"),
    /**
     * The semicolon ends the entry list so the companion object and other members can follow.
     */
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "query.jwt" gives QUERY_JWT while "QUERY" or
         * any unknown value gives null.
         */
        fun fromRawValue(value: String) = entries.firstOrNull { it.rawValue == value }
    }

    /**
     * String templates and joins therefore produce the wire value, e.g. "$FORM_POST" is
     * "form_post" rather than "FORM_POST".
     */
    override fun toString(): String = rawValue

    /**
     * Encodes each mode as its raw string instead of the default enum name, so JSON carries
     * "query.jwt" rather than "QUERY_JWT".
     */
    object ResponseModeSerializer : KSerializer<ResponseMode> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(serialName = "ResponseMode", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ResponseMode) {
            encoder.encodeString(value.rawValue)
        }

        override fun deserialize(decoder: Decoder): ResponseMode {
            val rawValue = decoder.decodeString()
            // An unknown value fails decoding with IllegalArgumentException, where fromRawValue
            // alone would give null.
            return fromRawValue(rawValue) ?: throw IllegalArgumentException("Unknown ResponseMode: $rawValue")
        }
    }
}
