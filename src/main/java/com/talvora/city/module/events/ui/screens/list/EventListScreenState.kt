/*
 * Holds everything the event list screen shows as one immutable value: categories, full and
 * filtered event lists, search state, the chosen day or date range, and the calendar type; changes
 * are made by copying.
 */
package com.talvora.city.module.events.ui.screens.list

import com.talvora.libs.designsystem.core.components.calendar.CalendarView
import talvora.city.sdk.events.models.Event
import talvora.city.sdk.events.models.EventCategory
import talvora.mobile.services.models.models.Timeslot
import java.time.ZonedDateTime

/**
 * List fields default to null rather than empty, so "not yet set" stays distinct from an empty
 * result.
 */
data class EventListScreenState(
    val isLoading: Boolean = false,
    val headerImage: String = "https://picsum.photos/400/300",
    val selectedCategory: EventCategory? = null,
    val allEvents: List<Event>? = null,
    val allEventCategories: List<EventCategory>? = null,
    val filteredEvents: List<Event>? = null,
    val filteredEventsByDay: List<Event>? = null,
    val selectedDay: ZonedDateTime? = null,
    val searchList: List<Event>? = null,
    val searchInput: String? = null,
    val displaySearchView: Boolean = false,
    val allEventsForDateRange: List<Event>? = null,
    val selectedDateRange: Timeslot? = null,

    val lastClickedItemIndex: Int = 0, /* Last clicked event item's index */

    val calendarType: CalendarView.Type = CalendarView.Type.Week
)
