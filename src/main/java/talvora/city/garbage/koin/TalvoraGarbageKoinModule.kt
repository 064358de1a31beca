/*
 * Tells Koin how to build the garbage classes. TalvoraGarbage and GarbageService are singletons,
 * and both take a GarbageApiService. That service is built from the Android context and the
 * registered TalvoraCity.
 */
package talvora.city.garbage.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.garbage.TalvoraGarbage
import talvora.city.garbage.services.GarbageService
import talvora.city.garbage.services.api.GarbageApiService
import talvora.city.garbage.services.api.RetrofitGarbageApiService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Enthält alle Dependency Injection Definitionen für TalvoraGarbage */
val talvoraGarbageKoinModule = module {
    single<TalvoraGarbage> { TalvoraGarbage(get<TalvoraCity>(), get<GarbageApiService>()) }

    single<GarbageService> { GarbageService(get<GarbageApiService>()) }

    // As a factory, each singleton above gets its own RetrofitGarbageApiService instance.
    factory<GarbageApiService> {
        // androidContext() needs the Android context to have been given when Koin was started.
        val city = get<TalvoraCity>()
        RetrofitGarbageApiService(androidContext(), city)
    }
}
