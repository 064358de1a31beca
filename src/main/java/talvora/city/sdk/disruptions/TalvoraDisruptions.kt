/*
 * Groups the disruptions features of the SDK for a TalvoraCity by wrapping the injected API service
 * in a DisruptionsService that is created once per instance.
 */
package talvora.city.sdk.disruptions

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.disruptions.services.DisruptionsService
import talvora.city.sdk.disruptions.services.api.DisruptionsApiService

class TalvoraDisruptions(
    private val city: TalvoraCity,
    private val _disruptionsApiService: DisruptionsApiService,
) {
    /**
     * A service for handling Disruptions
     */
    val disruptions: DisruptionsService =
        DisruptionsService(_disruptionsApiService)

}
