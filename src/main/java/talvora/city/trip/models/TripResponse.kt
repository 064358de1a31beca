/*
 * Result of a trip search: trips, custom info and notices are nullable, while parameters is
 * required.
 */
package talvora.city.trip.models

data class TripResponse(
    val trips: List<Trip>?,
    val customInfo: String?,
    val informations: List<TripInformation>?,
    val parameters: Parameters
)
