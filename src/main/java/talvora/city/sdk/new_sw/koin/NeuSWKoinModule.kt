/*
 * Declares the Koin singletons for the NeuSW SDK. None is created until first requested, because
 * createdAtStart is false. Each get() resolves by type, so the NeuSWApiService binding feeds
 * NeuSWService and AnylineService.
 */
package talvora.city.sdk.new_sw.koin

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.new_sw.TalvoraNeuSW
import talvora.city.sdk.new_sw.services.AnylineService
import talvora.city.sdk.new_sw.services.ContactService
import talvora.city.sdk.new_sw.services.NeuSWService
import talvora.city.sdk.new_sw.services.api.NeuSWApiService
import talvora.city.sdk.new_sw.services.api.RetrofitNeuSWApiService

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinTalvoraCitySdkNeuSW = module(createdAtStart = false) {
    single { NeuSWService(_neuSWApiService = get()) }
    // Binding to the interface type lets get() in the other definitions resolve it; a TalvoraCity
    // must already be registered.
    single<NeuSWApiService> { RetrofitNeuSWApiService(talvoraCity = get<TalvoraCity>()) }
    single { AnylineService(_context = get(), _neuSWApiService = get()) }
    single { ContactService(get(), get()) }
    single {
        // androidContext() requires Koin to have been started with an Android context.
        TalvoraNeuSW(androidContext(), get())
    }
}
