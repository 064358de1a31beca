/*
 * Passenger data on a ticket; Moshi maps the JSON keys firstname and lastname to these fields, and
 * every field may be null.
 */
package talvora.ticketing.sdk.handyticket.models.ticket

import com.squareup.moshi.Json
import talvora.ticketing.sdk.handyticket.models.user.UserGenderCode
import java.util.Calendar

data class TicketPassenger(
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    val genderCode: UserGenderCode?,
    val birthday: Calendar?
)
