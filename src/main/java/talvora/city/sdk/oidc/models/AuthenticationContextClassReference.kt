/*
 * Wraps an authentication context class reference (acr) string in an inline value class and
 * serializes it as a bare string rather than an object. Any string is accepted, so values other
 * than the predefined constants decode and encode unchanged. The companion holds named constants
 * for common assurance levels, and passkey is an alias for fido2.
 */
package talvora.city.sdk.oidc.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Value class, does not cost any extra allocation
@JvmInline
@Serializable(with = AuthenticationContextClassReference.Serializer::class)
value class AuthenticationContextClassReference(val rawValue: String) {
  /**
   * Equality of a value class compares rawValue. A decoded string that matches one of these
   * constants therefore equals that constant.
   */
  companion object {
    val phishingResistant = AuthenticationContextClassReference("phr")
    val phishingResistantHardware = AuthenticationContextClassReference("phrh")
    val nistAAL1 =
        AuthenticationContextClassReference("urn:gov:gsa:ac:classes:sp800-63-3:aal1")
    val nistAAL2 =
        AuthenticationContextClassReference("urn:gov:gsa:ac:classes:sp800-63-3:aal2")
    val nistAAL3 =
        AuthenticationContextClassReference("urn:gov:gsa:ac:classes:sp800-63-3:aal3")
    val inCommonBronze =
        AuthenticationContextClassReference("urn:mace:incommon:iap:bronze")
    val inCommonSilver =
        AuthenticationContextClassReference("urn:mace:incommon:iap:silver")
    val eidasLow =
        AuthenticationContextClassReference("http://eidas.europa.eu/LoA/low")
    val eidasSubstantial =
        AuthenticationContextClassReference("http://eidas.europa.eu/LoA/substantial")
    val eidasHigh =
        AuthenticationContextClassReference("http://eidas.europa.eu/LoA/high")
    val isoLoA1 =
        AuthenticationContextClassReference("urn:iso:std:iso-iec:29115:loa:1")
    val isoLoA2 =
        AuthenticationContextClassReference("urn:iso:std:iso-iec:29115:loa:2")
    val isoLoA3 =
        AuthenticationContextClassReference("urn:iso:std:iso-iec:29115:loa:3")
    val isoLoA4 =
        AuthenticationContextClassReference("urn:iso:std:iso-iec:29115:loa:4")
    val fidoUAF = AuthenticationContextClassReference("urn:fido:uaf")
    val fidoU2F = AuthenticationContextClassReference("urn:fido:u2f")
    val fido2 = AuthenticationContextClassReference("urn:fido:2.0")

    /**
     * Computed on each read, always returning the same value as fido2.
     */
    val passkey: AuthenticationContextClassReference
        @Suppress("Unused")
        get() = fido2
  }

  /**
   * Encodes as a primitive string, so the output holds "phr" rather than an object with a rawValue
   * field.
   */
  object Serializer : KSerializer<AuthenticationContextClassReference> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            "AuthenticationContextClassReference",
            PrimitiveKind.STRING,
        )

    /**
     * No validation is done, and whatever string is decoded becomes an instance.
     */
    override fun deserialize(decoder: Decoder): AuthenticationContextClassReference =
        AuthenticationContextClassReference(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: AuthenticationContextClassReference,
    ) {
      encoder.encodeString(value.rawValue)
    }
  }
}
