/*
 * Pairs an information text and its long form with a link and a TripType.
 */
package talvora.city.trip.models

data class TripInformation(
    val content: String,
    val longText: String,
    val link: String,
    val type: TripType
)
