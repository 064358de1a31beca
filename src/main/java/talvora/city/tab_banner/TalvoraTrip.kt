/*
 * Holds one TripService, built at construction from the given TripApiService and exposed under the
 * name tabBanner.
 */
package talvora.city.tab_banner

import com.talvora.city.services.TalvoraCity
import talvora.city.tab_banner.services.TripService
import talvora.city.tab_banner.services.api.TripApiService

class TalvoraTrip(
    private val city: TalvoraCity,
    private val tripApiService: TripApiService
) {
    val tabBanner = TripService(tripApiService)
}
