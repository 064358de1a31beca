/*
 * Entry object for trip features that holds a TripService built from the injected TripApiService.
 */
package talvora.city.trip

import com.talvora.city.services.TalvoraCity

import talvora.city.trip.services.TripService
import talvora.city.trip.services.api.TripApiService

class TalvoraTrip internal constructor(
    private val city: TalvoraCity,
    private val tripApiService: TripApiService
) {

    /**
     * Constructs its own TripService rather than resolving the Koin singleton of that type.
     */
    val tabBanner: TripService = TripService(tripApiService)
}
