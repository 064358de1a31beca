/*
 * Draws the event at a list index as an EventCard, and clicking the card navigates to that event's
 * detail route.
 */
package com.talvora.city.module.events.ui.screens.list

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.talvora.city.module.events.ui.components.EventCard

import talvora.city.sdk.events.models.Event

@Composable
fun EventListItem(
    events: List<Event>,
    navController: NavController,
    index: Int,
) {
    // The index must lie within events.
    val event = events[index]
    EventCard(event = event) {
        // The event id goes into the eventId query parameter, so id 42 gives
        // events/detail?eventId=42.
        navController.navigate("events/detail?eventId=${event.id}")
    }
}
