/*
 * Wraps an OpenID Connect scope string in an inline value class and offers common scopes as
 * ready-made constants. The nested Serializer writes and reads the raw string unchanged, so a
 * Scope appears in JSON as plain text. SerializerSpaceSeparatedList packs a whole list into one
 * space-joined string and splits it back apart. toString returns the raw value, and the list
 * encoding depends on that.
 */
package talvora.city.sdk.oidc.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = Scope.Serializer::class)
public value class Scope(public val rawValue: String) {
    /**
     * These are ordinary instances. Any other string can still be wrapped, because the constructor
     * is public and checks nothing.
     */
    public companion object {
        public val openid: Scope = Scope("openid")

        public val offlineAccess: Scope = Scope("offline_access")

        public val profile: Scope = Scope("profile")

        public val psuid: Scope = Scope("psuid")

        public val email: Scope = Scope("email")

        public val webOrigins: Scope = Scope("web-origins")

        public val roles: Scope = Scope("roles")

        public val phone: Scope = Scope("phone")

        public val acr: Scope = Scope("acr")

        public val microprofileJWT: Scope = Scope("microprofile-jwt")

        public val address: Scope = Scope("address")

        public val session: Scope = Scope("session")
    }

    /**
     * Decoding accepts any string, so an unknown scope becomes a new Scope instead of failing.
     */
    public object Serializer : KSerializer<Scope> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "Scope",
            kind = PrimitiveKind.STRING
        )

        override fun serialize(encoder: Encoder, value: Scope) {
            encoder.encodeString(value.rawValue)
        }

        override fun deserialize(decoder: Decoder): Scope {
            return Scope(decoder.decodeString())
        }
    }

    /**
     * Serializes a list of scopes as a single space separated string; blank entries are dropped on decoding.
     */
    public object SerializerSpaceSeparatedList : KSerializer<List<Scope>> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "SpaceSeparatedList",
            kind = PrimitiveKind.STRING
        )

        /**
         * joinToString uses toString, which is rawValue, so [openid, email] becomes "openid
         * email".
         */
        override fun serialize(encoder: Encoder, value: List<Scope>) {
            encoder.encodeString(value.joinToString(" "))
        }

        override fun deserialize(decoder: Decoder): List<Scope> {
            // Splitting on a single space leaves empty pieces between doubled spaces. For example,
            // "openid  email" yields "openid", "" and "email", and the filter drops the empty
            // piece, leaving two scopes.
            return decoder.decodeString().split(" ").filter { it.isNotBlank() }.map { Scope(it) }
        }
    }

    override fun toString(): String {
        return rawValue
    }
}
