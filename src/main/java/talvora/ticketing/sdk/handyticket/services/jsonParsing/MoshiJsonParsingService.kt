/*
 * Builds one Moshi instance with custom adapters for Date, Calendar and pre-sale periods, plus
 * other model adapters. That instance serves both Retrofit, through converterFactory, and direct
 * toJson and fromJson calls. Moshi consults adapters in the order they were added, so the custom
 * ones take precedence over KotlinJsonAdapterFactory, which handles the remaining Kotlin classes.
 * Parse failures are caught at each level and turned into null rather than thrown. Calendar text
 * is tried against five patterns in turn, and the first one that parses wins.
 */
package talvora.ticketing.sdk.handyticket.services.jsonParsing

import android.util.Log

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import talvora.ticketing.sdk.handyticket.models.error.HandyTicketApiErrorCodeMoshiAdapter
import talvora.ticketing.sdk.handyticket.models.purchase.MultipleResponseVariantMoshiAdapter
import talvora.ticketing.sdk.handyticket.models.tariff.specification.PreSalePeriodMoshiHelper
import talvora.ticketing.sdk.handyticket.models.user.UserGenderCodeMoshiAdapter

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

class MoshiJsonParsingService : JsonParsingService {

    /**
     * The Z here parses and writes a numeric zone offset such as +0100. All Date and Calendar
     * output uses this pattern.
     */
    override val dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'.'SSSZ"

    /**
     * Same as dateFormat, but the Z is literal text, so no offset is read and the time is taken in
     * the formatter's default zone.
     */
    private val dateTimeMillisFormat: String = "yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'"

    /**
     * Seconds precision with a numeric offset and no milliseconds.
     */
    private val dateTimeOffsetFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Minutes precision with a literal Z and no seconds.
     */
    private val dateTimeShortOffsetFormat: String = "yyyy-MM-dd'T'HH:mm'Z'"

    private val dateOnlyFormat: String = "yyyy-MM-dd"

    /**
     * KotlinJsonAdapterFactory is added last so that it acts as the fallback after every specific
     * adapter. MultipleResponseVariantMoshiAdapter receives this service itself.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(CustomDateAdapter(dateFormat))
        .add(CustomCalendarAdapter(dateFormat, dateTimeMillisFormat, dateTimeOffsetFormat, dateTimeShortOffsetFormat, dateOnlyFormat))
        .add(HandyTicketApiErrorCodeMoshiAdapter())
        .add(UserGenderCodeMoshiAdapter())
        .add(PreSalePeriodMoshiAdapter())
        .add(MultipleResponseVariantMoshiAdapter(this))
        .add(KotlinJsonAdapterFactory())
        .build()

    override val converterFactory: Converter.Factory = MoshiConverterFactory.create(moshi)

    /**
     * The Any adapter is used, so the output follows the runtime class of input rather than T.
     */
    override fun <T : Any> toJson(input: T): String = moshi.adapter(Any::class.java).toJson(input)

    /**
     * Returns null for null input and for any parse error, including malformed JSON, instead of
     * throwing.
     */
    override fun <T : Any> fromJson(jsonString: String?, type: Type): T? {

        Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (DEFAULT)")

        if (jsonString == null)
            return null

        val baseAdapter = moshi.adapter<Any>(type)

        return try {
            baseAdapter.fromJson(jsonString) as T
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Reads and writes Dates with dateFormat in the German locale. Text that cannot be parsed, or
     * a token that is not a string, yields null.
     */
    class CustomDateAdapter(dateFormat: String) : JsonAdapter<Date>() {

        private val _dateFormat: SimpleDateFormat =
            SimpleDateFormat(dateFormat, Locale.GERMANY)

        @FromJson
        @Synchronized
        override fun fromJson(reader: JsonReader): Date? {

            Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomDateAdapter)")

            return try {

                val stringValue = reader.nextString()
                _dateFormat.parse(stringValue)

            } catch (e: Exception) {
                null
            }
        }

        @ToJson
        @Synchronized
        override fun toJson(writer: JsonWriter, value: Date?) {
            if (value != null)
                writer.value(_dateFormat.format(value))
        }
    }

    /**
     * dateFormat0 to dateFormat3 are fallback patterns, tried in that order after dateFormat.
     * Every formatter uses the device locale.
     */
    class CustomCalendarAdapter(dateFormat: String, dateFormat0: String, dateFormat1: String, dateFormat2: String, dateFormat3: String) : JsonAdapter<Calendar>() {

        private val _dateFormat: SimpleDateFormat =
            SimpleDateFormat(dateFormat, Locale.getDefault())

        private val _dateTimeMillisFormatter: SimpleDateFormat =
            SimpleDateFormat(dateFormat0, Locale.getDefault())

        private val _dateTimeOffsetFormatter: SimpleDateFormat =
            SimpleDateFormat(dateFormat1, Locale.getDefault())

        private val _dateTimeShortOffsetFormatter: SimpleDateFormat =
            SimpleDateFormat(dateFormat2, Locale.getDefault())

        private val _dateOnlyFormatter: SimpleDateFormat =
            SimpleDateFormat(dateFormat3, Locale.getDefault())


        @FromJson
        @Synchronized
        override fun fromJson(reader: JsonReader): Calendar? {

            Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter)")

            // JSON null is consumed here, so the reader moves past it before null is returned.
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }

            // A token that is not a string, such as a number, makes nextString throw, and the
            // adapter then returns null.
            val dateString = try {
                reader.nextString()
            } catch (e: Throwable) {
                null
            }

            if (dateString == null)
                return null

            // Fallback chain. For example, text with seconds and an offset but no milliseconds
            // fails the first two patterns because they expect '.' after the seconds, then matches
            // dateTimeOffsetFormat. Each success wraps the Date in a new Calendar in the default
            // zone.
            try {

                val date = _dateFormat.parse(dateString)
                val cal = Calendar.getInstance()
                cal.time = date

                return cal

            } catch (e: Exception) {
                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_1: ${e.message} ***")
            }

            try {
                val date = _dateTimeMillisFormatter.parse(dateString)
                val cal = Calendar.getInstance()
                cal.time = date

                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_1 RETRY -> cal = $cal ***")

                return cal

            } catch (e: Exception) {
                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_2: ${e.message} ***")
            }

            try {
                val date = _dateTimeOffsetFormatter.parse(dateString)
                val cal = Calendar.getInstance()
                cal.time = date

                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_2 RETRY -> cal = $cal ***")

                return cal

            } catch (e: Exception) {
                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_3: ${e.message} ***")
            }

            try {
                val date = _dateTimeShortOffsetFormatter.parse(dateString)
                val cal = Calendar.getInstance()
                cal.time = date

                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_3 RETRY -> cal = $cal ***")

                return cal

            } catch (e: Exception) {
                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_4: ${e.message} ***")
            }

            try {
                val date = _dateOnlyFormatter.parse(dateString)
                val cal = Calendar.getInstance()
                cal.time = date

                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_4 RETRY -> cal = $cal ***")

                return cal

            } catch (e: Exception) {
                Log.d("DEBUG_ONLY", "_LIB_FROM_JSON (CustomCalendarAdapter) *** ERROR_5: ${e.message} ***")
            }

            // Reached only when none of the five patterns parses the string.
            return null
        }

        /**
         * Always writes with the primary dateFormat, so a value parsed by a fallback pattern is
         * written back with milliseconds and a numeric offset.
         */
        @ToJson
        @Synchronized
        override fun toJson(writer: JsonWriter, value: Calendar?) {

            if (value != null) {
                writer.value(value.let { _dateFormat.format(it.time) })
            } else {
                writer.nullValue()
            }
        }
    }

    /**
     * Accepts a pre-sale period given either as a JSON object or as a bare integer. It uses its
     * own Moshi, which has only KotlinJsonAdapterFactory and none of the outer custom adapters.
     */
    class PreSalePeriodMoshiAdapter : JsonAdapter<PreSalePeriodMoshiHelper>() {

        val mMoshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        @FromJson
        override fun fromJson(reader: JsonReader): PreSalePeriodMoshiHelper? {

            // Two independent peek readers let each attempt start from the same value. The real
            // reader is advanced with skipValue only after one of the attempts has parsed.
            val objectPeek = reader.peekJson()
            val intPeek = reader.peekJson()

            try {
                val preSalePeriodResult = mMoshi.adapter(PreSalePeriodMoshiHelper.PreSalePeriod::class.java).fromJson(objectPeek)
                reader.skipValue()
                return preSalePeriodResult
            }
            catch (error: Exception) {

                try {
                    // A bare number such as 30 becomes PreSalePeriodValue(30).
                    val intResult = mMoshi.adapter(Int::class.java).fromJson(intPeek)
                    reader.skipValue()
                    return PreSalePeriodMoshiHelper.PreSalePeriodValue(intResult)
                }
                catch (err2: Exception) {
                }
            }

            return null
        }

        @ToJson
        override fun toJson(writer: JsonWriter, preSalePeriod: PreSalePeriodMoshiHelper?) {

            // A PreSalePeriodValue is written unchanged. A PreSalePeriod value is treated as
            // months from now and written as minutes. For example, 1 month added on the 15th of a
            // 31-day month spans 31 days, which is 44640 minutes when no daylight-saving shift
            // falls in between.
            when (preSalePeriod) {
                is PreSalePeriodMoshiHelper.PreSalePeriodValue -> {
                    writer.value(preSalePeriod.value)
                }
                is PreSalePeriodMoshiHelper.PreSalePeriod -> {

                    val now = Calendar.getInstance()

                    val maxTimeToPurchase = Calendar.getInstance()
                    maxTimeToPurchase.add(Calendar.MONTH, preSalePeriod.value)

                    // Integer division drops any partial minute, including the few milliseconds
                    // between the two getInstance calls.
                    writer.value((maxTimeToPurchase.timeInMillis - now.timeInMillis) / (1000*60))
                }
                else -> {
                    writer.nullValue()
                }
            }
        }
    }
}
