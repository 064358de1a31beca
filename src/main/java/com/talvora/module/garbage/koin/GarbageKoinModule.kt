/*
 * Builds a Koin module that includes the garbage data module and registers the navigation service
 * and four view models. Each view model is built from a TalvoraCity and a GarbageService that Koin
 * resolves, so both types must be bound in this module or an included one.
 */
package com.talvora.module.garbage.koin

import com.talvora.city.services.TalvoraCity
import com.talvora.module.garbage.GarbageModuleNavigationService
import com.talvora.module.garbage.ui.components.GarbageDashboardViewModel
import com.talvora.module.garbage.ui.screens.GarbageAddStreetViewModel
import com.talvora.module.garbage.ui.screens.GarbageSettingsViewModel
import com.talvora.module.garbage.ui.screens.GarbageViewModel
import talvora.city.garbage.koin.talvoraGarbageKoinModule
import talvora.city.garbage.services.GarbageService
import org.koin.dsl.module

val koinTalvoraCityModuleGarbage = module {
    includes(talvoraGarbageKoinModule)

    // One instance, so the one in NavigationService's list and the one GarbageTab gets share
    // their appNavController.
    single { GarbageModuleNavigationService() }

    // Koin's factory creates a new instance on every request, so separate requests never get the
    // same view model object.
    factory { GarbageAddStreetViewModel(get<TalvoraCity>(), get<GarbageService>()) }

    factory { GarbageViewModel(get<TalvoraCity>(), get<GarbageService>()) }

    factory { GarbageSettingsViewModel(get<TalvoraCity>(), get<GarbageService>()) }

    factory { GarbageDashboardViewModel(get<TalvoraCity>(), get<GarbageService>()) }
}
