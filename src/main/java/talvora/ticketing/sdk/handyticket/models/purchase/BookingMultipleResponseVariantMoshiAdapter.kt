/*
 * Reads a booking response that holds either a booking or an SCA task and wraps the result in the
 * matching BookingResponseVariant. Each variant is tried in turn on a peeked copy of the reader,
 * so a failed attempt leaves the real reader where it was. Only a successful parse skips the value
 * on the real reader. JSON null maps to null, and writing hands the variant to the parsing
 * service.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket
import talvora.ticketing.sdk.handyticket.services.jsonParsing.MoshiJsonParsingService
import java.io.IOException

class BookingMultipleResponseVariantMoshiAdapter(val moshiJsonParsingService: MoshiJsonParsingService): JsonAdapter<BookingResponseVariant?>() {
    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BookingResponseVariant? {
        if(reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            return null
        }

        try {
            // peekJson reads ahead without consuming anything, and skipValue afterwards moves the
            // real reader past the whole value once parsing has succeeded.
            val jsonReader = reader.peekJson();
            val listType = Types.newParameterizedType(MutableList::class.java, Ticket::class.java)
            val booking = moshiJsonParsingService.moshi.adapter(Booking::class.java).fromJson(jsonReader)
            reader.skipValue()
            return booking?.let { BookingResponseVariant.BookingWrapper(it) }
        } catch (e: Exception) {
            // not a booking, try to read an SCA response instead
        }

        // This is reached only when the booking attempt threw, and the same value is read again
        // from a fresh peek.
        try {
            val jsonReader = reader.peekJson();
            val sca = moshiJsonParsingService.moshi.adapter(PurchaseSca::class.java).fromJson(jsonReader)
            reader.skipValue()
            return BookingResponseVariant.Sca(sca!!)
        } catch (e: Exception) {
            // neither variant could be read
            throw JsonDataException("Value is neither a booking nor an SCA response at ${reader.path}", e)
        }

        reader.nextNull<Any>()
        return null
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BookingResponseVariant?) {
        if(value != null) {
            writer.value(moshiJsonParsingService.toJson(value))
        } else {
            writer.nullValue()
        }
    }
}
