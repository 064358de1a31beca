/*
 * Registers the events module's Koin bindings: TalvoraEvents and EventsService as singletons, and
 * the API service as a factory.
 */
package talvora.city.sdk.events.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.events.TalvoraEvents
import talvora.city.sdk.events.services.EventsService
import talvora.city.sdk.events.services.api.EventsApiService
import talvora.city.sdk.events.services.api.RetrofitEventsApiService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinTalvoraCitySdkEvents = module {

    single { TalvoraEvents(get(), get()) }
    single { EventsService(get()) }
    // A factory yields a new RetrofitEventsApiService on each resolution, so the two singles above
    // each get their own instance. androidContext() requires Koin to have been started with an
    // Android context.
    factory<EventsApiService> {
        val city: TalvoraCity = get()
        RetrofitEventsApiService(androidContext(), city)
    }
}
