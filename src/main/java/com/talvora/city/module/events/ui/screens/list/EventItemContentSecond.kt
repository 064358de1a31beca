/*
 * Draws the event at a list index as an EventCard, and clicking the card navigates to that event's
 * detail route.
 */
package com.talvora.city.module.events.ui.screens.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.talvora.city.module.events.ui.components.EventCard

import talvora.city.sdk.events.models.Event

private class EventItemContentSecond(
    private val items: List<Event>,
    private val navController: NavController,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, and the LazyItemScope receiver is not used.
        val event = items[index]
        EventCard(event = event) {
            // The event id goes into the eventId query parameter, so id 7 gives
            // events/detail?eventId=7.
            navController.navigate("events/detail?eventId=${event.id}")
        }
    }
}
