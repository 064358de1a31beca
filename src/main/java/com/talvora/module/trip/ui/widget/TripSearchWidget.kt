/*
 * Shows two full-width tappable cards stacked with an 8 dp gap, one for picking a trip's start and
 * one for its destination. A tap on either card sends an OPEN_VIEW tracking event for the "trips"
 * page on a coroutine. In the same click it navigates to the trip search screen with mode "start"
 * or "destination". The navigation service and city object default to instances resolved from
 * Koin's root scope, so Koin must be started before the first composition unless callers pass
 * their own.
 */
@file:OptIn(KoinInternalApi::class)

package com.talvora.module.trip.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.TripModuleNavigationService

import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.ui.navigation.NavTripSearch

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@Composable
fun TripSearchWidget(
    modifier: Modifier = Modifier,
    service: TripModuleNavigationService = remember { GlobalContext.get().scopeRegistry.rootScope.get() },
    city: TalvoraCity = remember { GlobalContext.get().scopeRegistry.rootScope.get() },
) {
    // This scope is bound to the composition, so a tracking send still running is cancelled if the
    // widget leaves composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //start
        Card(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // clickable comes before padding, so the 12 dp padding belongs to the tap area and
            // ripple rather than sitting outside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The send is launched, not awaited, so the navigation below runs at once
                        // without waiting for tracking to finish.
                        scope.launch {
                            city.talvoraAnalytics.analytics.sendTrackingEvent(
                                trackingEvent = TrackingEvent(
                                    module = "trips",
                                    action = TrackingType.OPEN_VIEW,
                                )
                            )
                        }
                        // appNavController is nullable; when it is null the tap still sends
                        // tracking but moves nowhere.
                        service.appNavController?.navigate(
                            NavTripSearch(inputType = "start")
                        )
                    }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services rely on the text beside it.
                Icon(painter = painterResource(R.drawable.ic_trip_start), contentDescription = null)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = "Start auswählen", style = GlobalTheme.typography.bodyLarge)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        //ziel
        Card(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // This event is identical to the start card's, so tracking cannot tell the
                        // two cards apart; only the navigation mode differs.
                        scope.launch {
                            city.talvoraAnalytics.analytics.sendTrackingEvent(
                                trackingEvent = TrackingEvent(
                                    module = "trips",
                                    action = TrackingType.OPEN_VIEW,
                                )
                            )
                        }
                        service.appNavController?.navigate(
                            NavTripSearch(inputType = "destination")
                        )
                    }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(painter = painterResource(R.drawable.ic_trip_destination), contentDescription = null)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = "Ziel auswählen", style = GlobalTheme.typography.bodyLarge)
            }
        }
    }
}
