/*
 * Wires the disruptions feature into Koin. It includes the SDK's disruptions definitions, which
 * supply the dependencies resolved by get(). It keeps one navigation service instance and creates
 * a new view model on every request.
 */
package com.talvora.city.module.disruptions.koin

import androidx.lifecycle.SavedStateHandle

import com.talvora.city.module.disruptions.DisruptionsModuleNavigationService
import com.talvora.city.module.disruptions.ui.screens.buslines_list.BusLinesListViewModel
import com.talvora.city.module.disruptions.ui.screens.detail.DisruptionDetailViewModel
import com.talvora.city.module.disruptions.ui.screens.list.DisruptionsListViewModel

import talvora.city.sdk.disruptions.koin.koinTalvoraCitySdkDisruptions

import org.koin.dsl.module

val koinTalvoraCityModuleDisruptions = module {
    includes(koinTalvoraCitySdkDisruptions)

    single { DisruptionsModuleNavigationService() }

    factory {
        DisruptionsListViewModel(get())
    }

    // Callers must pass the SavedStateHandle through parametersOf, because it is taken from the
    // parameters and not from the graph.
    factory { (stateHandle: SavedStateHandle) ->
        DisruptionDetailViewModel(stateHandle, get())
    }

    factory {
        BusLinesListViewModel(get())
    }
}
