/*
 * Draws one location search result as a list row whose icon depends on the location's category,
 * with a star whose filled state comes from the view model's saved locations. Row taps go to
 * onClick and star taps to onStarClick.
 */
@file:OptIn(KoinInternalApi::class)

package com.talvora.module.trip.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.ui.screens.TripSearchViewmodel

import talvora.city.trip.models.Location
import talvora.city.trip.models.LocationSearchCategory

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@Composable
fun TripSearchInputItem(
    location: Location,
    onClick: () -> Unit,
    onStarClick: () -> Unit,
    viewmodel: TripSearchViewmodel = remember {
        // Used only when no view model is passed, taking one from Koin's root scope once per
        // composition and keeping it across recompositions.
        GlobalContext.get().scopeRegistry.rootScope.get<TripSearchViewmodel>()
    }
) {

    // Holds the star's filled state. The trailing slot overwrites it from savedLocations each time
    // that slot composes.
    val state = remember {
        mutableStateOf(
            false
        )
    }

    ListItem(headlineContent = {
        Text(location.title)
    }, modifier = Modifier.clickable { onClick() }, supportingContent = {
        location.subtitle?.let {
            // Reached only for a non-null subtitle, so a null subtitle leaves the supporting slot
            // empty.
            Text(
                it
            )
        }
    }, leadingContent = {
        Icon(
            when (location.category) {
                // Any category other than these two falls back to the generic location pin.
                LocationSearchCategory.TRANSPORT_STOP -> painterResource(com.talvora.module.trip.R.drawable.ic_transport_stop_24pt)
                LocationSearchCategory.PARKING -> painterResource(com.talvora.libs.designsystem.R.drawable.local_parking)
                else -> painterResource(com.talvora.libs.designsystem.R.drawable.ic_location_on_24pt)
            },
            contentDescription = null
        )
    }, trailingContent = {

        state.value = viewmodel.getSavedLocations().contains(location)

        Icon(
            painter = painterResource(
                if (state.value)
                    GlobalTheme.icons.starFilled
                else
                    GlobalTheme.icons.star
            ),
            contentDescription = null,
            modifier = Modifier.clickable {
                // Writing the state triggers recomposition of the trailing slot, which resets it
                // from savedLocations. The star shown afterwards therefore follows that collection
                // rather than the local toggle.
                state.value = !state.value
                onStarClick()
            }
        )
    })
}
