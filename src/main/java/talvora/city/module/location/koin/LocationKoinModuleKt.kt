/*
 * Sets up the location feature for Koin dependency injection. It pulls in the location SDK
 * definitions and registers four services as singletons. Every view model is a factory that is
 * built from those singletons plus TalvoraCity, UserFeedbackService and the trip SDK's TripService
 * (for a stop's departures), which are not defined here.
 * The list and detail view models also need a SavedStateHandle supplied by the caller when they
 * are resolved.
 */
package talvora.city.module.location.koin

import androidx.lifecycle.SavedStateHandle
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.module.location.services.LocationCategoryCacheService
import talvora.city.module.location.services.LocationFavoriteService
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.module.location.ui.screens.dashboard.LocationDashboardViewModel
import talvora.city.module.location.ui.screens.dashboard.search.LocationSearchViewModel
import talvora.city.module.location.ui.screens.detail.LocationDetailViewModel
import talvora.city.module.location.ui.screens.list.LocationListViewModel
import talvora.city.module.location.ui.widgets.LocationWidgetViewModel
import talvora.city.module.location.ui.widgets.favorites.LocationFavoritesWidgetViewModel
import talvora.city.sdk.location.koin.koinTalvoraCitySdkLocation
import talvora.city.trip.services.TripService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Because createdAtStart is false, each single is built on its first get, not when Koin starts.
 */
val koinTalvoraCityModuleLocation = module(createdAtStart = false) {

    // TalvoraCity and UserFeedbackService must come from this included module or another loaded
    // module. Otherwise get fails when a view model is resolved.
    includes(koinTalvoraCitySdkLocation)

    single { LocationModuleNavigationService() }

    // androidContext() only works if Koin was started with an Android context, and it throws when
    // this single is first resolved.
    single { LocationMapService(androidContext()) }

    // One shared instance goes to the dashboard, widget and search view models.
    single { LocationCategoryCacheService() }

    // The list, detail and favorites widget view models all get this same instance.
    single { LocationFavoriteService() }

    // A factory creates a new view model on every resolution, so screens never share view model
    // state.
    factory { LocationDashboardViewModel(
        city = get<TalvoraCity>(),
        userFeedbackService = get<UserFeedbackService>(),
        locationMapServices = get<LocationMapService>(),
        locationCategoryCacheService = get<LocationCategoryCacheService>()
    ) }

    // Callers must pass the SavedStateHandle through parametersOf, or resolution fails.
    factory { (handle: SavedStateHandle) ->

        LocationListViewModel(
            savedStateHandle = handle,
            city = get<TalvoraCity>(),
            userFeedbackService = get<UserFeedbackService>(),
            locationMapService = get<LocationMapService>(),
            locationFavoriteService = get<LocationFavoriteService>()
        )
    }

    factory { (handle: SavedStateHandle) ->

        LocationDetailViewModel(
            savedStateHandle = handle,
            city = get<TalvoraCity>(),
            userFeedbackService = get<UserFeedbackService>(),
            locationFavoriteService = get<LocationFavoriteService>(),
            locationMapService = get<LocationMapService>(),
            tripService = get<TripService>()
        )
    }

    factory { LocationWidgetViewModel(
        talvoraCity = get<TalvoraCity>(),
        locationCategoryCacheService = get<LocationCategoryCacheService>()
    ) }

    factory { LocationFavoritesWidgetViewModel(
        talvoraCity = get<TalvoraCity>(),
        locationFavoriteService = get<LocationFavoriteService>()
    ) }

    factory { LocationSearchViewModel(
        city = get<TalvoraCity>(),
        locationCategoryCacheService = get<LocationCategoryCacheService>()
    ) }

}
