/*
 * Registers a single shared TalvoraLegal in Koin, taking its TalvoraCity from the same container.
 */
package talvora.city.sdk.legal.koin

import talvora.city.sdk.legal.TalvoraLegal

import org.koin.dsl.module

val koinTalvoraCitySdkLegal = module {
    single<TalvoraLegal> {
        TalvoraLegal(
            talvoraCity = get()
        )
    }
}
