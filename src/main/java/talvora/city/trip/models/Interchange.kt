package talvora.city.trip.models

/**
 *  An object describing a change of transport.
 *
 *  @param type The code describing the type of change.
 *  @param description A text describing the change from one medium to the other.
 */
data class Interchange(
    val type: Int?,
    val description: String?,
)
