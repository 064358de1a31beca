package talvora.city.trip.models

/**
 * Options for mobility-impaired travellers.
 */
data class LocationImpairedOptions (
    val requiresLowPlatform: Boolean? = false,
    val restrictElevators: Boolean? = false,
    val restrictEscalators: Boolean? = false,
    val restrictSolidStairs: Boolean? = false,
    val onlyByWheelchair: Boolean? = false
)
