/*
 * Registers the bonus program dependency graph with Koin. The entry point, the service and the
 * data store are singletons, while the API service and the refresh authenticator are factories
 * that are built anew on every lookup. All of them share the single BonusProgramDataStore.
 * TalvoraCity and an Android context must already be available in the Koin application, because
 * get<TalvoraCity>() and androidContext() resolve them from there.
 */
@file:JvmName("BonusProgramKoinModuleKt")

package talvora.city.bonus_program.koin

import com.talvora.city.services.TalvoraCity

import talvora.city.bonus_program.TalvoraBonusProgram
import talvora.city.bonus_program.services.BonusProgramService
import talvora.city.bonus_program.services.api.BonusProgramApiService
import talvora.city.bonus_program.services.api.RetrofitBonusProgramApiService
import talvora.city.bonus_program.services.api.interceptor.BonusProgramRefreshAuthenticator
import talvora.city.bonus_program.services.data.BonusProgramDataStore

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the BonusProgram namespace within the sdk.
 */
val koinTalvoraCitySdkBonusProgram: Module = module {

    /**
     * singleton [TalvoraBonusProgram] API entry point as soon as it is required from the koin context.
     */
    single<TalvoraBonusProgram> {
        // TalvoraBonusProgram builds its own BonusProgramService from these arguments, so its
        // bonusProgram property is a separate instance from the BonusProgramService single
        // registered below.
        TalvoraBonusProgram(
            city = get<TalvoraCity>(),
            bonusProgramApiService = get<BonusProgramApiService>(),
            bonusProgramDataStore = get<BonusProgramDataStore>()
        )
    }

    /**
     * singleton [BonusProgramService] instance as soon as it is required from the koin context.
     */
    single<BonusProgramService> {
        BonusProgramService(
            _bonusProgramApiService = get<BonusProgramApiService>(),
            _bonusProgramDataStore = get<BonusProgramDataStore>()
        )
    }

    /**
     * singleton [BonusProgramDataStore] instance as soon as it is required from the koin context.
     */
    single<BonusProgramDataStore> {
        BonusProgramDataStore(
            context = androidContext()
        )
    }

    /**
     * factory [BonusProgramApiService] instance as soon as it is required from the koin context.
     */
    factory<BonusProgramApiService> {
        // Because this is a factory, each get<BonusProgramApiService>() creates a fresh
        // Retrofit-backed service, including the calls made while the singles above are
        // constructed.
        RetrofitBonusProgramApiService(
            context = androidContext(),
            city = get<TalvoraCity>(),
            dataStore = get<BonusProgramDataStore>()
        )
    }

    /**
     * factory [BonusProgramRefreshAuthenticator] instance as soon as it is required from the koin context.
     */
    factory<BonusProgramRefreshAuthenticator> {
        BonusProgramRefreshAuthenticator(
            dataStore = get<BonusProgramDataStore>()
        )
    }
}
