/*
 * Registers the trip SDK with Koin: TalvoraTrip and TripService as singletons, and TripApiService
 * as a factory.
 */
package talvora.city.trip.koin

import com.talvora.city.services.TalvoraCity

import talvora.city.trip.TalvoraTrip
import talvora.city.trip.services.TripService
import talvora.city.trip.services.api.RetrofitTripApiService
import talvora.city.trip.services.api.TripApiService

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinTalvoraCitySdkTrip = module {

    single {
        TalvoraTrip(
            city = get(),
            tripApiService = get()
        )
    }

    single {
        TripService(
            get<TripApiService>()
        )
    }

    // Because this is a factory, each resolution builds a new Retrofit client. androidContext
    // requires the Android context to have been given to Koin at startup.
    factory<TripApiService> {
        val talvoraCity = get<TalvoraCity>()
        RetrofitTripApiService(
            context = androidContext(),
            city = talvoraCity
        )
    }
}
