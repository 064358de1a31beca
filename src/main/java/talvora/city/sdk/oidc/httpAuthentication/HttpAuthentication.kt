/*
 * Represents an HTTP authentication value as a scheme plus content that is empty, a single token
 * or named parameters. Parsing goes through HttpAuthenticationParser, and rawValue turns the value
 * back into text, which toString also returns.
 */
package talvora.city.sdk.oidc.httpAuthentication

import kotlinx.serialization.Serializable

@Serializable
data class HttpAuthentication(
    var scheme: HttpAuthenticationScheme,
    var content: HttpAuthenticationContent = HttpAuthenticationContent.Empty
) {
    companion object {
        fun fromRawValue(rawValue: String): HttpAuthentication? {
            return HttpAuthenticationParser.parse(rawValue)
        }
    }

    val rawValue: String
        get() {
            val parts = mutableListOf<String>()
            
            // Add the scheme
            parts.add(scheme.rawValue)
            
            // Add the content
            when (content) {
                is HttpAuthenticationContent.Empty -> {
                    // Do nothing
                }
                is HttpAuthenticationContent.Token -> {
                    // The explicit cast is needed because content is a mutable property, so Kotlin
                    // cannot smart-cast it.
                    val token = content as HttpAuthenticationContent.Token
                    parts.add(token.value)
                }
                is HttpAuthenticationContent.Parameters -> {
                    val params = content as HttpAuthenticationContent.Parameters
                    // Keys are sorted so the output is stable. Backslashes are escaped before
                    // quotes so the added escapes are not doubled: a value a"b gives key="a\"b".
                    val formattedParams = params.params
                        .toSortedMap() // Sort by key for consistent output
                        .map { (key, value) ->
                            // Properly escape quotes and backslashes in values
                            val escapedValue = value!!
                                .replace("\\", "\\\\")
                                .replace("\"", "\\\"")
                            "$key=\"$escapedValue\""
                        }
                    parts.add(formattedParams.joinToString(", "))
                }
            }
            
            // Empty content leaves just the scheme, for example "Basic".
            return parts.joinToString(" ")
        }

    override fun toString(): String {
        return rawValue
    }
}
