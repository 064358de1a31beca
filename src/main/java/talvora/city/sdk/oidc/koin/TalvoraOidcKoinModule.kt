/*
 * Registers one shared TalvoraOidc in Koin, built from the Android context and an already
 * registered TalvoraCity.
 */
package talvora.city.sdk.oidc.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.oidc.TalvoraOidc
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinTalvoraCitySdkOidc = module {
    single {
        TalvoraOidc(
            context = androidContext(),
            talvoraCity = get<TalvoraCity>(),
        )
    }
}
