/*
 * Stand-in for the city API server, which can't be had: the JSON rules it shares with the app.
 * Keys are Kotlin property names and enums go by constant name, as the app's Moshi reflection
 * reads them, and date-times are written as yyyy-MM-dd'T'HH:mm:ss.SSSXXX. Free-form JSON parses to
 * Map, List, String, Boolean, Long (whole numbers), Double and null; nulls are written out.
 */
package talvora.stubs.city

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object Json {

    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    val dateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)

    /** Any value: a Map, a List, a scalar or an object of a Kotlin class. */
    fun write(value: Any?): String = anyAdapter.serializeNulls().toJson(value)

    /** Free-form parse; throws IOException or JsonDataException on text that is not JSON. */
    fun parse(text: String): Any? = normalize(anyAdapter.fromJson(text))

    /** Typed parse into a Kotlin class by its property names; null for a JSON null. */
    fun <T> parse(text: String, type: Type): T? = moshi.adapter<T>(type).fromJson(text)

    fun format(dateTime: ZonedDateTime): String = dateTimeFormat.format(dateTime)

    fun parseDateTime(text: String): ZonedDateTime = ZonedDateTime.parse(text, dateTimeFormat)

    /** Moshi reads every number as Double: whole ones become Long so they are written back as 3, not 3.0. */
    private fun normalize(value: Any?): Any? = when (value) {
        is Double -> if (value == Math.rint(value) && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k as String to normalize(v) }
        is List<*> -> value.map(::normalize)
        else -> value
    }
}
