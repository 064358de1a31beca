/*
 * Reads the aud claim of a JWT, which is either one string or an array of strings, as a list;
 * writes one audience as a string and several as an array.
 */
package talvora.city.sdk.oidc.utils.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Maps the aud claim, which is one string or an array of strings, to a list and back: a
 * one-element list is written as a plain string, and any other size as an array. Outside JSON,
 * both directions fall back to the plain list serializer.
 */
object AudienceAsListSerializer : KSerializer<List<String>> {
    private val listSerializer = ListSerializer(String.serializer())

    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<String>) {
        // A non-JSON encoder has no string-or-array choice, so the value is written as an ordinary
        // list.
        val json = encoder as? JsonEncoder ?: return listSerializer.serialize(encoder, value)
        // An empty list is written as [], and a list of three as a three-item array.
        json.encodeJsonElement(
            if (value.size == 1) JsonPrimitive(value[0]) else JsonArray(value.map { JsonPrimitive(it) })
        )
    }

    override fun deserialize(decoder: Decoder): List<String> {
        val json = decoder as? JsonDecoder ?: return listSerializer.deserialize(decoder)
        // A top-level object reaches the else branch and throws. Array elements must be
        // primitives, or jsonPrimitive throws.
        return when (val element = json.decodeJsonElement()) {
            is JsonArray -> element.map { it.jsonPrimitive.content }
            is JsonPrimitive -> listOf(element.content)
            else -> throw SerializationException("aud must be a string or an array of strings")
        }
    }
}
