/*
 * Carries everything one trip search sends: places, settings, time, session and request IDs, and a
 * command.
 */
package talvora.city.tab_banner.models

data class TripSearchRequestBody(
    val origin: LocationPlace,
    val destination: LocationPlace,
    val settings: LocationSettings,
    val timeSelection: LocationTimeSelection,
    val sessionID: String,
    val requestID: String,
    val tripServerString: String,
    val command: Command,
)
