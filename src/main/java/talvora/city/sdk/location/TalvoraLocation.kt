/*
 * Wraps location search by building one LocationService over a Retrofit API service bound to the
 * given TalvoraCity.
 */
package talvora.city.sdk.location

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.location.services.LocationService
import talvora.city.sdk.location.services.api.RetrofitLocationApiService

/**
 * Location module
 *
 * Search for locations.
 *
 * @see LocationService
 */
class TalvoraLocation(private val talvoraCity: TalvoraCity) {
    /**
     * Created eagerly at construction.
     */
    val location = LocationService(RetrofitLocationApiService(talvoraCity))
}
