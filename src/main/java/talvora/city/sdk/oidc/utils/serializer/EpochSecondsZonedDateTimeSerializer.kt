/*
 * Reads and writes a ZonedDateTime as seconds since the Unix epoch, the NumericDate of JWT claims
 * (exp, iat, nbf, auth_time); read values are in UTC.
 */
package talvora.city.sdk.oidc.utils.serializer

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EpochSecondsZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EpochSecondsZonedDateTime", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) = encoder.encodeLong(value.toEpochSecond())

    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochSecond(decoder.decodeLong()), ZoneOffset.UTC)
}
