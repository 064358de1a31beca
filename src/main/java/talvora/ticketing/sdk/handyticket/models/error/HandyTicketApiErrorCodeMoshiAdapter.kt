/*
 * Lets Moshi write the error code enum as its integer value and read it back through fromInt, so
 * unlisted codes become BADSTATUSRESPONSE.
 */
package talvora.ticketing.sdk.handyticket.models.error

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HandyTicketApiErrorCodeMoshiAdapter {
    @ToJson
    fun toJson(type: HandyTicketApiErrorCode): Int {
        return type.value
    }

    @FromJson
    fun fromJson(value: String): HandyTicketApiErrorCode {
        // Text such as "4002" maps to VALUETOOLONG, but text that is not an integer makes toInt
        // throw NumberFormatException before fromInt runs.
        return HandyTicketApiErrorCode.fromInt(value.toInt())
    }
}
