/*
 * Wraps a login hint string so that it serializes as a bare string rather than as an object.
 */
package talvora.city.sdk.oidc.models.authorization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = AuthorizationLoginHint.Serializer::class)
value class AuthorizationLoginHint internal constructor(val rawValue: String) {
    internal object Serializer : KSerializer<AuthorizationLoginHint> {
        override val descriptor = PrimitiveSerialDescriptor("AuthorizationLoginHint", PrimitiveKind.STRING)
        /**
         * Writes only rawValue, so the wrapper leaves no trace in the encoded form.
         */
        override fun serialize(encoder: Encoder, value: AuthorizationLoginHint) = encoder.encodeString(value.rawValue)
        override fun deserialize(decoder: Decoder) =  AuthorizationLoginHint(decoder.decodeString())
    }
}
