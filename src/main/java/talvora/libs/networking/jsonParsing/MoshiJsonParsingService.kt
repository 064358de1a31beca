/*
 * Implements the JSON contract with Moshi, configured once at construction. It adds custom
 * adapters for zoned and local date-times, URL image sources and RGBA colors, then Kotlin
 * reflection for other classes. The same Moshi instance backs both the direct toJson/fromJson
 * calls and the Retrofit converter factory, so both follow the same rules. fromJson turns parse
 * failures and a JSON null into null.
 */
package talvora.libs.networking.jsonParsing

import android.graphics.Color

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import talvora.mobile.services.models.models.ImageSource

import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

class MoshiJsonParsingService(
    override val dateFormatPattern: String = "yyyy-MM-dd'T'HH:mm:ssZ",
) : JsonParsingService {

    private val moshi: Moshi
    override val converterFactory: Converter.Factory

    init {
        // Moshi consults adapters in the order added, so the custom ones must stay before
        // KotlinJsonAdapterFactory to take precedence over its reflective handling.
        moshi = Moshi.Builder()
            .add(CustomZonedDateTimeAdapter())
            .add(CustomLocalDateTimeAdapter())
            .add(ImageSrcUrlAdapter())
            .add(RGBAColorAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()

        // withNullSerialization makes Retrofit bodies write null properties as explicit JSON null
        // instead of omitting them.
        converterFactory = MoshiConverterFactory.create(moshi).withNullSerialization()
    }

    /**
     * Creates a JSON string representation of the input object. If it fails to do so, a runtime error is thrown.
     */
    override fun <T : Any> toJson(input: T): String {
        // The adapter for Any picks a concrete adapter from the input's runtime class, so the
        // generic T needs no reified type.
        @Suppress("UNCHECKED_CAST")
        val adapter = moshi.adapter(Any::class.java) as JsonAdapter<T>
        return adapter.toJson(input)
    }

    /**
     * @param jsonString should normally not be null, but needs to handle this case anyways
     */
    override fun <T> fromJson(jsonString: String?, type: Type): T? {
        if (jsonString == null) {
            return null
        }
        val adapter = moshi.adapter<T>(type)
        return try {
            // The non-null assertion turns a literal JSON null into an exception, so that case and
            // any malformed input both reach the catch and return null.
            adapter.fromJson(jsonString)!!
        } catch (t: Throwable) {
            null
        }
    }

    class CustomZonedDateTimeAdapter : JsonAdapter<ZonedDateTime>() {
        private val dateTimeFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

        @FromJson
        override fun fromJson(reader: JsonReader): ZonedDateTime? {
            // Consuming the null token with nextNull keeps the reader positioned for the next
            // value, here and in the adapters below.
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }

            return try {
                // Input must carry milliseconds and an offset matching the pattern; the instant is
                // then shifted into the device's default zone. A mismatch returns null after the
                // string has already been consumed.
                ZonedDateTime
                    .parse(reader.nextString(), dateTimeFormatter)
                    .withZoneSameInstant(ZoneId.systemDefault())
            } catch (e: Exception) {
                null
            }

        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
            if (value != null) {
                writer.value(dateTimeFormatter.format(value))
            } else {
                writer.nullValue()
            }
        }
    }

    class CustomLocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {
        private val dateTimeFormatter: DateTimeFormatter =
            DateTimeFormatter.ISO_LOCAL_DATE_TIME

        @FromJson
        override fun fromJson(reader: JsonReader): LocalDateTime? {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }

            return try {
                // The parse without a formatter uses ISO_LOCAL_DATE_TIME, the same format the
                // writer below uses, so values round-trip.
                LocalDateTime.parse(reader.nextString())
            } catch (e: Exception) {
                null
            }

        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
            if (value != null) {
                writer.value(dateTimeFormatter.format(value))
            } else {
                writer.nullValue()
            }
        }
    }

    class ImageSrcUrlAdapter : JsonAdapter<ImageSource.Url>() {
        @FromJson
        override fun fromJson(reader: JsonReader): ImageSource.Url? {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }

            // Unlike the date adapters this has no try, so a non-string token makes nextString
            // throw to the caller.
            val url = reader.nextString()
            return ImageSource.Url(url)
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: ImageSource.Url?) {
            if (value != null) {
                writer.value(value.url)
            } else {
                writer.nullValue()
            }
        }
    }


    class RGBAColorAdapter : JsonAdapter<Color>() {
        @FromJson
        override fun fromJson(reader: JsonReader): Color? {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }

            // Expects a string like rgba(255,0,0,0.5): substring(5) drops the prefix, the closing
            // parenthesis is removed and the rest split into 255, 0, 0 and 0.5. Fewer than four
            // parts or a non-numeric part throws uncaught.
            val color = reader.nextString()
                .substring(5).replace(")", "")
                .split(",")
            val r = color[0].toFloat()
            val g = color[1].toFloat()
            val b = color[2].toFloat()
            val a = color[3].toFloat()

            // Red, green and blue come as 0..255 and alpha as 0..1, while Color takes each in 0..1.
            return Color.valueOf(r / 255, g / 255, b / 255, a)
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: Color?) {
            if (value != null) {
                // Writes the components in the same rgba(...) layout and ranges the reader takes.
                writer.value("rgba(${(value.red() * 255).roundToInt()},${(value.green() * 255).roundToInt()},${(value.blue() * 255).roundToInt()},${value.alpha()})")
            } else {
                writer.nullValue()
            }
        }
    }
}
