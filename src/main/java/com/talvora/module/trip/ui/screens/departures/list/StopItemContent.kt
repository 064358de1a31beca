/*
 * Draws one stop row of a lazy list and, once the row is tapped, that stop's departures beneath
 * it, with dividers between entries. Whether the stop is expanded is remembered per item and
 * flipped through the callback that stopExpandHandler builds. Departure taps go through a callback
 * built from the shared view model and nav controller.
 */
package com.talvora.module.trip.ui.screens.departures.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import com.talvora.module.trip.ui.components.StopDetailListIem
import com.talvora.module.trip.ui.components.StopListItem
import com.talvora.module.trip.ui.screens.departures.DepartureSharedViewModel

import talvora.city.trip.models.Stop

@Composable
internal fun LazyItemScope.StopItemContent(
    items: List<Stop>,
    stops: List<Stop>,
    departureSharedViewModel: DepartureSharedViewModel,
    navController: NavController,
    index: Int
) {
    val station = items[index]
    val expanded = remember { mutableStateOf(false) }

    val onStopClick = remember { StopsExpandedSetter(expanded) }

    StopListItem(station, onStopClick)

    // The last stop gets no divider under its row unless it is expanded, where one divider
    // separates it from its departures.
    if (index < stops.lastIndex)
        HorizontalDivider()

    else if (expanded.value) {
        HorizontalDivider()
    }

    // Expanded stops list their departures below the stop row
    if (expanded.value) {
        station.departureList.forEachIndexed { departureIndex, departure ->
            val onDepartureClick = remember(departureSharedViewModel, navController) {
                DepartureSelectedNavigator(departureSharedViewModel, navController)
            }

            StopDetailListIem(departure, onDepartureClick)

            // Dividers go between departures; after the final departure, one follows only if more
            // stops come after this one.
            if (departureIndex < station.departureList.lastIndex)
                HorizontalDivider()

            else if (index < stops.lastIndex)
                HorizontalDivider()
        }
    }
}
