/*
 * Models an authorization-server error as a Throwable, decoded from JSON or built from query
 * parameters; the private constructor leaves deserialization and the companion factories as the
 * only ways to create one.
 */
package talvora.city.sdk.oidc.models.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Container for errors sent by the authorization server. */
@Serializable
data class OAuthError private constructor(
    @Serializable(with = OpenIDConnectErrorCode.Serializer::class)
    val error: OpenIDConnectErrorCode,
    @SerialName("error_description") override val message: String? = null,
    @SerialName("error_uri") val errorURL: String? = null
) : Throwable(
    message = message
) {
    /**
     * fromQueryItems converts pairs with toMap, so for a repeated key the last value wins.
     */
    companion object {
        /** Creates a new ``OAuthError`` instance from a collection of query items. */
        fun fromQueryItems(queryItems: Collection<Pair<String, String>>): OAuthError? =
            fromDictionary(dictionary = queryItems.toMap())

        /** Creates a new ``OAuthError`` instance from a dictionary of query items. */
        fun fromDictionary(dictionary: Map<String, String>): OAuthError? {
            // Without an error key the input is no error response, so null is returned.
            val codeValue: String = dictionary["error"] ?: return null
            return OAuthError(
                error = OpenIDConnectErrorCode(rawValue = codeValue),
                message = dictionary["error_description"],
                errorURL = dictionary["error_uri"]
            )
        }
    }
}
