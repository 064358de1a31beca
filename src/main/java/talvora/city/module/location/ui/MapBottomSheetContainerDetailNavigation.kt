/*
 * Opens the detail screen for a location given by a deeplink, after a short pause, inside the
 * bottom sheet's navigation graph.
 */
package talvora.city.module.location.ui

import androidx.navigation.NavHostController

import talvora.city.sdk.location.models.LocationCategory

import kotlinx.coroutines.delay

/**
 * Suspends for 300 ms before it navigates, so it must run in a coroutine. If that coroutine is
 * cancelled during the delay, no navigation happens.
 */
suspend fun navigateToLocationDetail(
    deeplinkLocationCategoryAsString: String,
    sheetNavController: NavHostController,
    deeplinkLocationId: String,
) {
    // Wait briefly before navigating from the deeplink
    delay(300L)

    // The category string is turned into a LocationCategory through LocationCategory.from. It
    // travels with the id as typed route arguments.
    sheetNavController.navigate(
        route = NavLocationDetail(
            id = deeplinkLocationId,
            category = LocationCategory.from(deeplinkLocationCategoryAsString),
        ),
    )
}
