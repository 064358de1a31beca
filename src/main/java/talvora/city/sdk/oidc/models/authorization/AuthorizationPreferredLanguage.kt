/*
 * Wraps a language tag string as an inline value type and offers a few fixed region-specific tags.
 * It can also build a list of tags from the device's locale settings. The custom serializer makes
 * JSON carry only the raw tag rather than an object with a rawValue field. Decoding and encoding
 * pass the string through unchanged, with no format check.
 */
package talvora.city.sdk.oidc.models.authorization

import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = AuthorizationPreferredLanguage.Serializer::class)
value class AuthorizationPreferredLanguage(val rawValue: String) {

    /**
     * Returning the raw tag means string templates and joins print the tag itself, such as en-US.
     */
    override fun toString() = rawValue

    companion object {

        val english = AuthorizationPreferredLanguage("en-US")
        val german = AuthorizationPreferredLanguage("de-DE")
        val french = AuthorizationPreferredLanguage("fr-FR")
        val spanish = AuthorizationPreferredLanguage("es-ES")
        val italian = AuthorizationPreferredLanguage("it-IT")
        val portuguese = AuthorizationPreferredLanguage("pt-BR")
        val dutch = AuthorizationPreferredLanguage("nl-NL")

        @RequiresApi(Build.VERSION_CODES.N)
        fun preferredLanguages(): List<AuthorizationPreferredLanguage>? {
            val localeList = LocaleList.getDefault()
            return if (localeList.isEmpty) null else (0 until localeList.size()).map {
                AuthorizationPreferredLanguage(
                    localeList[it].toLanguageTag()
                )
            }
        }
    }

    object Serializer : KSerializer<AuthorizationPreferredLanguage> {

        /**
         * A primitive string descriptor lets the value appear as a plain JSON string.
         */
        override val descriptor = PrimitiveSerialDescriptor("AuthorizationPreferredLanguage", PrimitiveKind.STRING)
        override fun deserialize(decoder: Decoder) = AuthorizationPreferredLanguage(decoder.decodeString())
        override fun serialize(encoder: Encoder, value: AuthorizationPreferredLanguage) {
            encoder.encodeString(value.rawValue)
        }
    }
}
