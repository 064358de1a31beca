/*
 * Request body for paging a trip search; connection defaults to 0 when not given.
 */
package talvora.city.trip.models

data class TripSearchPageRequestBody(
    val sessionID: String,
    val requestID: String,
    val tripServerString: String,
    val command: Command,
    val connection: Int = 0
)
