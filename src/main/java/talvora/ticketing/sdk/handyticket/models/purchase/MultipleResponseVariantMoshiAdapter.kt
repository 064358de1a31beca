/*
 * Decodes a purchase response into a PurchaseResponseVariant, reading the JSON as a ticket array
 * if it can and otherwise as an SCA object, and encodes variants back through the shared parsing
 * service. Each decoding attempt runs on a peeked copy of the reader, and only after that parse
 * succeeds does skipValue consume the real value, so a failed ticket-list attempt leaves the
 * stream in place for the SCA attempt.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket
import talvora.ticketing.sdk.handyticket.services.jsonParsing.MoshiJsonParsingService
import java.io.IOException

class MultipleResponseVariantMoshiAdapter(
    val moshiJsonParsingService: MoshiJsonParsingService,
) : JsonAdapter<PurchaseResponseVariant>() {
    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PurchaseResponseVariant? {
        // A JSON null is consumed here and yields a null variant, so neither parse attempt ever
        // sees it.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        // Try a ticket list first, then fall back to an SCA response
        try {
            val peekedReader = reader.peekJson()

            val listOfMyData = Types.newParameterizedType(
                MutableList::class.java, Ticket::class.java,
            )

            val ticketListResult =
                moshiJsonParsingService.moshi.adapter<List<Ticket>?>(listOfMyData).fromJson(peekedReader)

            reader.skipValue()

            // A null list result is wrapped as an empty list, so TicketListWrapper never holds
            // null.
            return PurchaseResponseVariant.TicketListWrapper(ticketListResult ?: listOf())
        } catch (e: Exception) {
            try {
                val peekedReader = reader.peekJson()

                val sca = moshiJsonParsingService.moshi.adapter<PurchaseSca?>(PurchaseSca::class.java).fromJson(peekedReader)

                reader.skipValue()

                return PurchaseResponseVariant.Sca(sca!!)
            } catch (e1: Exception) {
                e1.addSuppressed(e)
                throw e1
            }
        }
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PurchaseResponseVariant?) {
        if (value != null) {
            writer.value(moshiJsonParsingService.toJson(value))
        } else {
            writer.nullValue()
        }
    }
}
