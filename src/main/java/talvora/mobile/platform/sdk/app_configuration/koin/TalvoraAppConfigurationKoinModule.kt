/*
 * Registers one Koin singleton of TalvoraAppConfiguration, built from the container's TalvoraCity
 * and GlobalEventService.
 */
package talvora.mobile.platform.sdk.app_configuration.koin

import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.globalEvent.GlobalEventService

import talvora.mobile.platform.sdk.app_configuration.TalvoraAppConfiguration
import talvora.mobile.platform.sdk.app_configuration.services.api.RetrofitAppConfigApiService

import org.koin.dsl.module

val talvoraAppConfigurationKoinModule = module {
    // Koin creates this single instance the first time it is resolved. The API service is built
    // here instead of being resolved, and it gets the same TalvoraCity.
    single {
        TalvoraAppConfiguration(
            city = get<TalvoraCity>(),
            globalEventService = get<GlobalEventService>(),
            apiService = RetrofitAppConfigApiService(
                get<TalvoraCity>()
            )
        )
    }
}
