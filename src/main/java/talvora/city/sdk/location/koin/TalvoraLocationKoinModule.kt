/*
 * Declares the Koin module that supplies a TalvoraLocation built from the TalvoraCity already
 * registered in Koin.
 */
package talvora.city.sdk.location.koin

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.location.TalvoraLocation

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Location module
 *
 * SDK module to load all services needed for location services.
 */
@Suppress("unused")
val koinTalvoraCitySdkLocation: Module = module {
    // One shared instance, created on first request.
    single {
        TalvoraLocation(
            talvoraCity = get<TalvoraCity>()
        )
    }
}
