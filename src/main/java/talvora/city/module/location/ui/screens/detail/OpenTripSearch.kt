package talvora.city.module.location.ui.screens.detail

import com.talvora.city.services.TalvoraCity

import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.city.sdk.location.models.ILocation
import talvora.ui.navigation.NavTripSearch

/**
 * Track the opening of the trip search and open it with the location as its destination.
 */
internal suspend fun openTripSearch(
    talvoraCity: TalvoraCity,
    moduleNavigationService: LocationModuleNavigationService,
    location: ILocation,
) {

    // track trip open
    talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(
        TrackingEvent(
            "trips",
            TrackingType.OPEN_VIEW
        )
    )

    // open app navigation
    moduleNavigationService.appNavController?.navigate(
        NavTripSearch(
            destinationName = location.title,
            destinationLat = location.coordinate.latitude,
            destinationLng = location.coordinate.longitude,
        )
    )
}
