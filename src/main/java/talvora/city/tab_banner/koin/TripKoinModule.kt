/*
 * Wires the trip feature into Koin the same way: TalvoraTrip and TripService are singletons built
 * on a TripApiService from the factory.
 */
package talvora.city.tab_banner.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.tab_banner.TalvoraTrip
import talvora.city.tab_banner.services.TripService
import talvora.city.tab_banner.services.api.RetrofitTripApiService
import talvora.city.tab_banner.services.api.TripApiService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCitySdkTrip: Module = module {
    single {
        TalvoraTrip(
            get<TalvoraCity>(),
            get<TripApiService>()
        )
    }

    single {
        val tripApiService: TripApiService = get()
        TripService(tripApiService)
    }

    // Builds a new Retrofit service on every resolution; TalvoraCity must already be defined in the
    // Koin graph.
    factory<TripApiService> {
        val city = get<TalvoraCity>()
        RetrofitTripApiService(androidContext(), city)
    }
}
