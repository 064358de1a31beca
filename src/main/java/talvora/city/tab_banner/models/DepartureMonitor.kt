package talvora.city.tab_banner.models

/**
 * Model representing a departure monitor.
 */
internal data class DepartureMonitor(
    /** Describes a list of departures. */
    val departures: List<Departure>,
    /** Describes the custom info. */
    val customInfo: String?,
    /** Describes the parameters. */
    val parameters: Parameters
)
