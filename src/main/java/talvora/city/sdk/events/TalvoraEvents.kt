/*
 * Entry object for the events module: it holds the city and exposes an EventsService built from
 * the given API service.
 */
package talvora.city.sdk.events

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.events.services.EventsService
import talvora.city.sdk.events.services.api.EventsApiService

class TalvoraEvents(
    private val city: TalvoraCity,
    private val _eventsApiService: EventsApiService,
) {

    /**
     * Created here rather than injected, so this is a separate instance from the EventsService
     * single in the Koin module.
     */
    val events = EventsService(_eventsApiService)
}
