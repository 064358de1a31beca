/*
 * Opens the list of locations for a deeplink's category in the bottom sheet's navigation graph,
 * after the same short pause.
 */
package talvora.city.module.location.ui

import androidx.navigation.NavHostController

import talvora.city.sdk.location.models.LocationCategory

import kotlinx.coroutines.delay

/**
 * Suspends for 300 ms first. If the calling coroutine is cancelled meanwhile, the list is never
 * opened.
 */
suspend fun navigateToLocationList(
    deeplinkLocationCategoryAsString: String,
    sheetNavController: NavHostController,
) {
    // Wait briefly before navigating from the deeplink
    delay(300L)

    // The route carries only the category, parsed from the deeplink string.
    sheetNavController.navigate(
        route = NavLocationList(
            category = LocationCategory.from(deeplinkLocationCategoryAsString),
        ),
    )
}
