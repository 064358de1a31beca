/*
 * Converts the three sealed variants to and from an object with one of the keys "token",
 * "parameters" or "empty", using the hand-written Serializer that the class annotation names. The
 * descriptor fixes the element indices at 0, 1 and 2. Both serialize and deserialize refer to
 * elements by those indices, so all three must stay in step. Decoding collects whichever keys
 * arrive and picks the variant only after the object ends.
 */
package talvora.city.sdk.oidc.httpAuthentication

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Information required for using HTTP-Authentication scheme in the specific configured field
 * For example:
 * `{"token": "token123"}`
 * oder: `{ "parameters": {"username": "username", "password": "password"} }`
 * oder: `{ "empty": {} }`
 */
@Serializable(with = HttpAuthenticationContent.Serializer::class)
sealed class HttpAuthenticationContent {
    @Serializable
    object Empty : HttpAuthenticationContent()
    @Serializable
    data class Token(val value: String) : HttpAuthenticationContent()
    @Serializable
    data class Parameters(val params: Map<String, String>) : HttpAuthenticationContent()

    object Serializer : KSerializer<HttpAuthenticationContent> {
        @OptIn(ExperimentalSerializationApi::class)
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("HttpAuthenticationContent") {
            // Declaration order sets the indices: token is 0, parameters is 1 and empty is 2. All
            // three are optional, so an object may hold any subset of them, including none.
            element("token", String.serializer().descriptor, isOptional = true)
            element("parameters", MapSerializer(String.serializer(), String.serializer()).descriptor, isOptional = true)
            element("empty", Unit.serializer().descriptor, isOptional = true)
        }

        override fun serialize(encoder: Encoder, value: HttpAuthenticationContent) {
            encoder.encodeStructure(descriptor) {
                // Each variant writes only its own key, so the output has a single element. Empty
                // writes a null value under index 2 rather than an object.
                when (value) {
                    is Empty -> encodeNullableSerializableElement(
                        descriptor,
                        2,
                        HttpAuthenticationContent.serializer(),
                        null
                    )

                    is Token -> encodeStringElement(descriptor, 0, value.value)
                    is Parameters -> encodeSerializableElement(
                        descriptor,
                        1,
                        MapSerializer(String.serializer(), String.serializer()),
                        value.params
                    )
                }
            }
        }

        override fun deserialize(decoder: Decoder): HttpAuthenticationContent {
            return decoder.decodeStructure(descriptor) {
                // Both start as null so that a missing key can be detected. If a key appears
                // twice, the later value replaces the earlier one.
                var token: String? = null
                var data: Map<String, String>? = null
                while (true) {
                    when (decodeElementIndex(descriptor)) {
                        0 -> token = decodeStringElement(descriptor, 0)
                        1 -> data = decodeSerializableElement(
                            descriptor,
                            1,
                            MapSerializer(String.serializer(), String.serializer()),
                            null
                        )

                        // The decoded value is discarded. The variant is chosen only after the
                        // loop, from token and data.
                        2 -> decodeNullableSerializableElement(descriptor, 2, HttpAuthenticationContent.serializer(), null)
                        CompositeDecoder.DECODE_DONE -> break
                        // other indices are skipped
                        else -> {}
                    }
                }
                // Token takes precedence: {"token":"t","parameters":{"a":"b"}} becomes Token("t").
                // An object with none of these keys, such as {}, becomes Empty.
                if (token != null) {
                    Token(token)
                } else {
                    if (data != null) {
                        Parameters(data)
                    } else {
                        Empty
                    }
                }
            }
        }

    }

    /**
     * These factory functions return the concrete subclasses, so callers receive a Token or
     * Parameters without a cast.
     */
    companion object {
        fun empty(): Empty = Empty
        fun token(token: String): Token = Token(token)
        fun parameters(params: Map<String, String>): Parameters = Parameters(params)
    }
}
