/*
 * Holds the origin, destination, settings and time selection posted to trip search.
 */
package talvora.city.trip.models

data class TripSearchRequestBody(
        val origin: LocationPlace,
        val destination: LocationPlace,
        val settings: LocationSettings,
        val timeSelection: LocationTimeSelection,
)
