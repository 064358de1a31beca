/*
 * Koin definitions for the trip feature, built on the trip SDK definitions it includes. Search and
 * shared view models are app-wide singletons, while the detail and departure view models are
 * created per screen. The detail view models receive a shared singleton, so state one screen
 * writes there is what the next screen reads.
 */
package com.talvora.module.trip.koin

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.module.trip.TripModuleNavigationService
import com.talvora.module.trip.ui.screens.TripSearchViewmodel
import com.talvora.module.trip.ui.screens.TripSharedViewModel
import com.talvora.module.trip.ui.screens.departures.DepartureSharedViewModel
import com.talvora.module.trip.ui.screens.departures.detail.DepartureDetailViewModel
import com.talvora.module.trip.ui.screens.departures.list.DepartureViewModel
import com.talvora.module.trip.ui.screens.detail.TripDetailViewModel

import talvora.city.trip.koin.koinTalvoraCitySdkTrip
import talvora.city.trip.services.TripService

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val koinTalvoraCityModuleTrip  = module {
    // Brings in the SDK definitions, which is where the TripService requested by the search view
    // model below must come from.
    includes(koinTalvoraCitySdkTrip)
    single { TripModuleNavigationService() }
    // Declared with single rather than viewModel, so one instance lives for the whole Koin context
    // and is not cleared with any screen.
    single<TripSearchViewmodel> {
        TripSearchViewmodel(
            _tripService = get<TripService>(),
        )
    }

    viewModel<TripDetailViewModel> {
        TripDetailViewModel(
            talvoraCity = get<TalvoraCity>(),
            tripSharedViewModel = get<TripSharedViewModel>()
        )
    }

    viewModel<DepartureViewModel> {
        DepartureViewModel(
            get<TalvoraCity>(),
            get<UserFeedbackService>()
        )
    }

    // The parameter type is inferred from the constructor, so this resolves whichever shared
    // singleton that constructor declares.
    viewModel<DepartureDetailViewModel> {
        DepartureDetailViewModel(
            departureSharedViewModel = get()
        )
    }


    // Koin resolves definitions at get time, so declaring these after the view models that use
    // them still works.
    single<TripSharedViewModel> { TripSharedViewModel() }
    single<DepartureSharedViewModel> { DepartureSharedViewModel() }
}
