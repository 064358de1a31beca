/*
 * Registers the disruptions SDK with Koin. TalvoraDisruptions and DisruptionsService are
 * singletons, but DisruptionsApiService is a factory, so every resolution creates a new
 * RetrofitDisruptionsApiService.
 */
package talvora.city.sdk.disruptions.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.disruptions.TalvoraDisruptions
import talvora.city.sdk.disruptions.services.DisruptionsService
import talvora.city.sdk.disruptions.services.api.DisruptionsApiService
import talvora.city.sdk.disruptions.services.api.RetrofitDisruptionsApiService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val koinTalvoraCitySdkDisruptions = module {
    // The two get() calls resolve a TalvoraCity and a DisruptionsApiService. This module declares
    // no TalvoraCity, so one must come from another loaded module. This singleton builds its own
    // DisruptionsService, which is a different object from the one registered below.
    single<TalvoraDisruptions> {
        TalvoraDisruptions(
            get(),
            get(),
        )
    }
    single<DisruptionsService> { DisruptionsService(get()) }
    factory<DisruptionsApiService> {
        val city: TalvoraCity =
            get()
        // androidContext() works only when Koin was started with an Android context, and otherwise
        // resolving this factory fails.
        RetrofitDisruptionsApiService(androidContext(), city)
    }
}
