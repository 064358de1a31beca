/*
 * Keeps the event list screen's state in one MutableStateFlow and changes it from coroutines in
 * viewModelScope, each change copying the current state with one field altered and emitting the
 * copy. Events and categories are fetched from the city events service into allEvents and
 * allEventCategories. Derived lists (filteredEvents, filteredEventsByDay, allEventsForDateRange,
 * searchList) are then computed from allEvents and the current selection and written back.
 * Callers set the selection first (category, day, date range, search text), so each derived list
 * reflects the state at the moment its filter ran. getCalendarItems turns allEventsForDateRange into
 * calendar dots.
 */
package com.talvora.city.module.events.ui.screens.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.calendar.CalendarView
import talvora.libs.utils.toDateFormat
import talvora.city.sdk.events.talvoraEvents
import talvora.city.sdk.events.models.Event
import talvora.city.sdk.events.models.EventCategory
import talvora.mobile.services.models.models.Timeslot
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EventListViewModel(val city: TalvoraCity) : ViewModel() {

    /**
     * This is the one state the screen reads; every update replaces the whole value with a copy,
     * so fields not named in a copy keep their last values.
     */
    val state = MutableStateFlow(EventListScreenState())

    fun fetchEvents(forced: Boolean) {
        viewModelScope.launch {
            val selectedDay = state.value.selectedDay
            val selectedCategory = state.value.selectedCategory
            // isLoading is raised before the suspending fetch and lowered again in both the
            // success and the failure branch.
            state.emit(state.value.copy(isLoading = true))
            val result = city.talvoraEvents.events.fetchEventList(forced)

            if (result.isSuccess) {
                result.getOrNull().let { events ->
                    state.emit(
                        state.value.copy(
                            isLoading = false, allEvents = events
                        )
                    )
                    // filteredEvents is derived from allEvents, so it is recomputed after new
                    // events arrive; without this call it would keep the previous list.
                    filterEventsByCategory()
                }
            }
            result.exceptionOrNull()?.let {
                // On failure allEvents becomes null, and every filter below passes null through as
                // null rather than as an empty list.
                state.emit(state.value.copy(isLoading = false, allEvents = null))
            }
        }
    }

    /**
     * Categories do not change which events match, but filteredEvents is still recomputed after a
     * success, and isLoading is cleared here as well.
     */
    fun fetchEventCategories(forced: Boolean) {
        viewModelScope.launch {
            val result = city.talvoraEvents.events.fetchEventCategoryList(forced)
            if (result.isSuccess) {
                result.getOrNull().let { categories ->
                    state.emit(state.value.copy(isLoading = false, allEventCategories = categories))
                    filterEventsByCategory()
                }
            }
            result.exceptionOrNull()?.let {
                state.emit(state.value.copy(isLoading = false, allEventCategories = null))
            }
        }
    }

    /**
     * Builds calendar dots from allEventsForDateRange, which only filterEventsForDateRange fills; until
     * it has run, no dots are returned.
     */
    fun getCalendarItems(): List<CalendarView.Event> {
        val eventDots = mutableListOf<CalendarView.Event>()
        val events = state.value.allEventsForDateRange


        events?.forEach { eventItem ->

            val isMultipleDay = isEventMultipleDays(eventItem.timeslot)
            // For example, an event from 18:00 on one day to 10:00 two days later gets dots on the
            // first two days only.
            if (isMultipleDay) {
                // One dot per day from the start day up to (excluding) the end day
                eventItem.timeslot.end?.let { endEventLimit ->
                    var currentDay = eventItem.timeslot.start.truncatedTo(ChronoUnit.DAYS)
                    while (currentDay < endEventLimit.truncatedTo(ChronoUnit.DAYS)) {
                        eventDots.add(CalendarView.Event(id = eventItem.id, date = currentDay))
                        currentDay = currentDay.plusDays(1)
                    }
                }
            } else {
                // Single-day events are marked at their untruncated start instant.
                eventDots.add(
                    CalendarView.Event(
                        id = eventItem.id,
                        date = eventItem.timeslot.start,
                    )
                )
            }
        }

        return eventDots
    }

    /**
     * Calling this without an argument clears the category filter, so filteredEvents becomes all
     * of allEvents again.
     */
    fun selectCategory(category: EventCategory? = null) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    selectedCategory = category
                )
            )
            filterEventsByCategory()
        }
    }

    /**
     * Only filteredEvents is recomputed here; the stored day is what isSelectedDayInTimeslotRange
     * compares against.
     */
    fun selectDay(selectedDay: ZonedDateTime?) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    selectedDay = selectedDay
                )
            )
            filterEventsByCategory()
        }
    }

    /**
     * The range is stored as a day-based (all-day) timeslot; nothing is filtered here,
     * filterEventsForDateRange does that.
     */
    fun updateSelectedDateRange(start: ZonedDateTime, end: ZonedDateTime) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    selectedDateRange = Timeslot(
                        start = start,
                        end = end,
                        allDay = true
                    )
                )
            )
        }
    }

    fun updateLazyListPosition(index: Int) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    lastClickedItemIndex = index
                )
            )
        }
    }

    fun updateCalendarType(type: CalendarView.Type) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(calendarType = type)
            )
        }
    }

    /**
     * Keeps events whose timeslot covers selectedDay, then those carrying selectedCategory, and
     * stores them in filteredEventsByDay. With no selected day every event fails the day check,
     * giving an empty list; a null allEvents stays null.
     */
    private fun filterEventsByCategoryAndDay() {
        viewModelScope.launch {
            val selectedCategory = state.value.selectedCategory
            val events = state.value.allEvents

            val filteredEventByDays = events?.filter { event ->
                isSelectedDayInTimeslotRange(timeslot = event.timeslot)
            }

            var finalComplexFilter = filteredEventByDays

            if (selectedCategory != null) {
                finalComplexFilter = finalComplexFilter?.filter {
                    // Matching uses List.contains, so it depends on EventCategory equality.
                    it.categories.contains(state.value.selectedCategory)
                }
            }


            state.emit(
                state.value.copy(
                    filteredEventsByDay = finalComplexFilter
                )
            )
        }
    }

    /**
     * Stores in filteredEvents the events that carry the selected category, or all of allEvents
     * when no category is selected.
     */
    private fun filterEventsByCategory() {
        viewModelScope.launch {

            val selectedCategory = state.value.selectedCategory
            val events = state.value.allEvents
            var finalComplexFilter = if (selectedCategory != null) {
                events?.filter {
                    it.categories.contains(state.value.selectedCategory)
                }
            } else {
                events
            }
            state.emit(
                state.value.copy(
                    filteredEvents = finalComplexFilter
                )
            )
        }
    }

    /**
     * Applies the same rule as filterEventsByCategory but returns the list instead of storing it;
     * the body itself never suspends.
     */
    suspend fun getFilteredEventsByCategory(): List<Event>? {
        val selectedCategory = state.value.selectedCategory
        val events = state.value.allEvents

        return if (selectedCategory != null) {
            events?.filter {
                it.categories.contains(state.value.selectedCategory)
            }
        } else {
            events
        }

    }

    /**
     * Keeps category-matching events whose days overlap start..end, both ends inclusive at day
     * precision. The matches are stored in allEventsForDateRange sorted by start. For example, with
     * a range of day 3 to day 7, an event from day 1 to day 4 is kept because its end day 4 is in
     * range, and one from day 1 to day 9 because the range's start day lies within it.
     */
    fun filterEventsForDateRange(start: ZonedDateTime, end: ZonedDateTime) {
        viewModelScope.launch {
            val filteredEvents = getFilteredEventsByCategory()?.filter {
                val selectedDateRange = Timeslot(
                    start = start,
                    end = end,
                    allDay = true
                )

                // Events without an end are matched on their start day alone.
                if (it.timeslot.end != null) {
                    (isDayInTimeslotRange(it.timeslot.start, selectedDateRange) ||
                            isDayInTimeslotRange(it.timeslot.end!!, selectedDateRange) ||
                            isDayInTimeslotRange(start, it.timeslot))
                } else {
                    isDayInTimeslotRange(it.timeslot.start, selectedDateRange)
                }
            }
            state.emit(
                state.value.copy(
                    allEventsForDateRange = filteredEvents?.sortedBy { it.timeslot.start }
                )
            )
        }
    }

    /**
     * Searches the category-filtered events for the input case-insensitively and also stores the
     * raw input through safeSearchInput. Empty input matches every such event, since every title
     * contains the empty string.
     */
    fun searchInAllEvents(input: String) {
        viewModelScope.launch {
            safeSearchInput(input)
            val events = state.value.allEvents
            val selectedCategory = state.value.selectedCategory
            val searchInputLC = input.lowercase()

            val searchResults = mutableListOf<Event>().apply {
                val eventsInSelectedCategory = if (selectedCategory != null) {
                    events?.filter {
                        it.categories.contains(state.value.selectedCategory)
                    }
                } else {
                    events
                }
                eventsInSelectedCategory?.forEach {
                    var found = false

                    // Fields are tried in order, title, subtitle, content, then the formatted
                    // start and end dates, and a later check is skipped once one matches.
                    if (it.title.lowercase().contains(searchInputLC)) {
                        found = true
                    }
                    if (!found && it.subtitle?.lowercase()?.contains(searchInputLC) == true) {
                        found = true
                    }
                    if (!found && it.content?.lowercase()?.contains(searchInputLC) == true) {
                        found = true
                    }
                    // The date is formatted as day.month.year (e.g. 24.12.2025) and compared
                    // without lowercasing, while the input has been lowercased.
                    if (!found && it.timeslot.start.toDateFormat("dd.MM.yyyy")
                            ?.contains(searchInputLC) == true
                    ) {
                        found = true
                    }
                    if (!found && it.timeslot.end.toDateFormat("dd.MM.yyyy")
                            ?.contains(searchInputLC) == true
                    ) {
                        found = true
                    }

                    // Results keep the order of allEvents, and each event is added at most once.
                    if (found) {
                        add(it)
                    }
                }
            }
            state.emit(
                state.value.copy(
                    searchList = searchResults
                )
            )
        }
    }

    fun safeSearchInput(input: String?) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    searchInput = input
                )
            )
        }
    }


    fun safeShowSearchView(shouldShow: Boolean) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    displaySearchView = shouldShow
                )
            )
        }
    }


    /**
     * Both fetches are launched, not awaited, so the caller stays suspended for a fixed 2000 ms
     * whether or not they have finished.
     */
    suspend fun reloadView() {
        fetchEvents(true)
        fetchEventCategories(true)
        delay(2000)
    }

    /**
     * Compares calendar days, not durations; for example, 23:00 to 01:00 the next day counts as
     * multi-day. A missing end always means a single day.
     */
    private fun isEventMultipleDays(eventTimeslot: Timeslot): Boolean {
        eventTimeslot.end?.let {
            val daysTimeslotStart = eventTimeslot.start.truncatedTo(ChronoUnit.DAYS)
            val daysTimeslotEnd = eventTimeslot.end!!.truncatedTo(ChronoUnit.DAYS)
            return daysTimeslotEnd.isAfter(daysTimeslotStart)
        } ?: run {
            return false
        }
    }

    /**
     * With a selected day, a timeslot with an end matches when the day lies between its start and
     * end days, both inclusive. One without an end matches only its own start day. Without a
     * selected day nothing matches.
     */
    private fun isSelectedDayInTimeslotRange(timeslot: Timeslot): Boolean {
        val daysTimeslotStart = timeslot.start.truncatedTo(ChronoUnit.DAYS)
        val daysTimeslotEnd = timeslot.end?.truncatedTo(ChronoUnit.DAYS)
        val daysSelectedDay = state.value.selectedDay?.truncatedTo(ChronoUnit.DAYS)

        daysSelectedDay?.let { selectedDay ->
            daysTimeslotEnd?.let { tsEnd ->
                return selectedDay >= daysTimeslotStart && selectedDay <= tsEnd
            } ?: run {
                return daysTimeslotStart == selectedDay
            }

        } ?: run {
            return false
        }
    }

    /**
     * Applies the same day-range rule to an arbitrary day; filterEventsForDateRange passes the
     * selected range as the timeslot and an event's start or end as the day, and also an event's
     * timeslot with the range's start as the day.
     */
    private fun isDayInTimeslotRange(day: ZonedDateTime, timeslot: Timeslot): Boolean {
        val daysTimeslotStart = timeslot.start.truncatedTo(ChronoUnit.DAYS)
        val daysTimeslotEnd = timeslot.end?.truncatedTo(ChronoUnit.DAYS)
        val daysToSearch = day.truncatedTo(ChronoUnit.DAYS)

        if(daysToSearch == null ) {
            return false
        }
        daysTimeslotEnd?.let { tsEnd ->
            return daysToSearch >= daysTimeslotStart && daysToSearch <= tsEnd
        } ?: run {
            return daysTimeslotStart == daysToSearch
        }
    }
}
