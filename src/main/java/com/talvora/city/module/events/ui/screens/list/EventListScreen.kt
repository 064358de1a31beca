/*
 * Renders the events screen: a search bar on top, and below it either search results with a
 * category filter, or a calendar followed by a scrollable list of the events in the visible date
 * range. Everything shown is read from the view model's state flow, and each user action is passed
 * back to the view model, whose new state recomposes the screen. The calendar list's scroll
 * position is shared by two effects: a debounced one that stores it in view model state, and a
 * day-selection one that scrolls to the chosen day. Both depend on the fixed order of the items at
 * the top of that list.
 */
package com.talvora.city.module.events.ui.screens.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.events.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.calendar.CalendarView
import com.talvora.libs.designsystem.core.components.filter.FilterSelectionChips
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.components.searchbar.SearchBar
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.libs.utils.ExternalUtils
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the list route. The view model is resolved through Koin unless a caller
 * passes one in, and navController is only handed on to EventListItem for navigation from an event
 * row.
 */
@Composable
fun EventsListScreen(
    navController: NavController,
    viewModel: EventListViewModel = koinViewModel()
) {
    // Reading value here makes every state emission recompose the whole screen, while collection
    // pauses when the lifecycle drops below the started state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Starts at the index the view model last stored, so the calendar list reopens at the same
    // row. The index is not reapplied if the stored value changes later, because the remembered
    // state is kept.
    val listState = rememberLazyListState(state.lastClickedItemIndex)

    val selectedDay = state.selectedDay

    // Keyed on Unit, so events and categories are requested once when the screen enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchEvents(false)
        viewModel.fetchEventCategories(false)
    }

    LaunchedEffect(listState) {
        // The debounce means only an index that holds still for 500 ms is saved, and collectLatest
        // drops any earlier pending value. Index 0 is never stored, so scrolling back to the top
        // keeps the last saved non-zero index.
        snapshotFlow { listState.firstVisibleItemIndex }.debounce(500L).collectLatest {
            if (it > 0) viewModel.updateLazyListPosition(it)
        }
    }

    // Runs each time the selected day changes. It does not run when only the event list changes
    // for the same day.
    LaunchedEffect(selectedDay) {
        if (state.selectedDay == null) listState.scrollToItem(0)
        // Days are compared after truncation to whole days, so the time of day is ignored. The
        // first matching event is the target, and 2 is added to skip the two fixed leading items
        // in the calendar list. For example, a match at event index 3 scrolls to list item 5.
        state.allEventsForDateRange?.find { it.timeslot.start.truncatedTo(ChronoUnit.DAYS) == state.selectedDay?.truncatedTo(ChronoUnit.DAYS) }
            ?.let { listState.scrollToItem(state.allEventsForDateRange.indexOf(it) + 2) }
    }

    Scaffold(topBar = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(
                id = R.string.events_list_title
            ),
            navigationIcon = EventListScreenSlots.backButton,
            actions = listOf(
                AppBarAction(
                    iconRes = GlobalTheme.icons.add,
                    label = "Hinzufügen",
                    visibility = AppBarActionVisibility.ALWAYS,
                    onClick = {
                        ExternalUtils.openBrowser(
                            context, "https://events.example/"
                        )
                    })
            ))
    }) {
        // A pull gesture reloads events and categories through the function reference.
        PullToRefresh(padding = it, onRefresh = viewModel::reloadView, content = {
            Column {

                ///////////////////////// Search Bar ////////////////////////////
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(GlobalTheme.colors.surface)
                ) {
                    // Clearing the search field clears the stored input and returns to the calendar
                    // view. Each input switches to the search view first and then searches all
                    // events.
                    SearchBar(
                        hint = "Suche",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 2.dp)
                            .background(GlobalTheme.colors.surface),
                        onSearch = {
                            viewModel.safeSearchInput(null)
                            viewModel.safeShowSearchView(false)
                        },
                        onInput = {
                            viewModel.safeShowSearchView(true)
                            viewModel.searchInAllEvents(it)
                        }
                    )
                }

                // This flag alone chooses between the search layout and the calendar layout.
                if (state.displaySearchView) {

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // Chips are shown only after categories have loaded. An "all categories"
                        // entry with the id "-1" is placed first, so the list is never empty and
                        // first() is safe.
                        state.allEventCategories?.let { categories ->
                            val categoryItems =
                                categories.map { FilterSelectionChips.Filter(it.id, it.displayName) }
                                    .toMutableList()
                                    .apply {
                                        add(
                                            0,
                                            FilterSelectionChips.Filter(
                                                "-1",
                                                stringResource(id = R.string.event_list_all_categories_title)
                                            )
                                        )
                                    }
                            // With no category selected, the prepended "all" entry is shown as
                            // selected.
                            val selectedItem =
                                FilterSelectionChips.Filter(state.selectedCategory?.id
                                    ?: categoryItems.first().id, state.selectedCategory?.displayName
                                    ?: categoryItems.first().title
                                )

                            FilterSelectionChips(items = categoryItems,
                                selectedItem = selectedItem,
                                onChipSelected = {
                                    viewModel.selectCategory(state.allEventCategories?.find { category -> category.id == it?.id })
                                    viewModel.searchInAllEvents(state.searchInput ?: "")
                                })
                        }
                    }

                    // Uses its own newly remembered list state, so scrolling the results does not
                    // affect the saved calendar list position.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(16.dp),
                        reverseLayout = false,
                        verticalArrangement = Arrangement.spacedBy(12.dp)

                    ) {
                        // Both a null and an empty result list show the empty placeholder as the
                        // only item.
                        if (state.searchList != null && state.searchList.isNotEmpty()) {
                            items(count = state.searchList.size) { index ->
                                EventListItem(
                                    events = state.searchList,
                                    navController = navController,
                                    index = index
                                )
                            }
                        } else {
                            item(content = EventListScreenSlots.noSearchResults)
                        }
                    }
                } else {

                    // The calendar gets its items straight from the view model rather than from
                    // state. Date clicks and type switches are forwarded unchanged.
                    CalendarView(type = state.calendarType,
                        initialDate = state.selectedDay,
                        events = viewModel.getCalendarItems(),
                        onDaySelected = { selectedDate ->
                            viewModel.selectDay(
                                selectedDate
                            )
                        },
                        onTypeChanged = { viewModel.updateCalendarType(it) },
                        onRangeSelected = { startDate, endDate, currentMonth ->
                            viewModel.filterEventsForDateRange(
                                startDate, endDate
                            )
                            if (startDate.truncatedTo(ChronoUnit.DAYS) != state.selectedDateRange?.start?.truncatedTo(
                                    ChronoUnit.DAYS
                                )
                            ) {
                                // Events are fetched again only when the first day of the new page
                                // differs from the stored range start. For example, paging from a
                                // week starting on the 3rd to one starting on the 10th refetches,
                                // while a callback for the same start only filters locally.
                                viewModel.updateSelectedDateRange(startDate, endDate)
                                // fetchEvents is launched on the screen's composition scope, so it
                                // is cancelled when the screen leaves composition.
                                coroutineScope.launch {
                                    viewModel.fetchEvents(false)
                                }
                            }
                        })

                    // This list uses the shared listState that the debounce and day-selection
                    // effects read and scroll.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp),
                        reverseLayout = false,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {

                        // The first of the two fixed leading items, at index 0: the list's header.
                        item(content = EventListScreenSlots.allEventsHeader)

                        // The second fixed item, at index 1. Unlike the search view, choosing a
                        // chip here only updates the selected category and does not run a search.
                        item {
                            state.allEventCategories?.let { categories ->
                                val categoryItems =
                                    categories.map { FilterSelectionChips.Filter(it.id, it.displayName) }
                                        .toMutableList()
                                        .apply {
                                            add(
                                                0,
                                                FilterSelectionChips.Filter(
                                                    "-1",
                                                    stringResource(id = R.string.event_list_all_categories_title)
                                                )
                                            )
                                        }
                                val selectedItem =
                                    FilterSelectionChips.Filter(state.selectedCategory?.id
                                        ?: categoryItems.first().id, state.selectedCategory?.displayName
                                        ?: categoryItems.first().title
                                    )

                                FilterSelectionChips(items = categoryItems,
                                    selectedItem = selectedItem,
                                    onChipSelected = {
                                        viewModel.selectCategory(state.allEventCategories?.find { category -> category.id == it?.id })
                                    })
                            }
                        }

                        // While loading, a 190 dp centred spinner replaces every event row, but
                        // the two leading items stay in place.
                        if (state.isLoading) {
                            item {
                                Column(
                                    modifier = Modifier.height(190.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    CircularProgressIndicator()
                                }
                            }
                        } else {


                            // Null and empty lists are handled the same way: a single placeholder
                            // after the two leading items.
                            if (state.allEventsForDateRange != null && state.allEventsForDateRange.isNotEmpty()) {
                                items(
                                    count = state.allEventsForDateRange.size
                                ) { index ->
                                    EventListItem(
                                        events = state.allEventsForDateRange,
                                        navController = navController,
                                        index = index
                                    )
                                }
                            } else {
                                item(content = EventListScreenSlots.noEventsForDay)
                            }
                        }
                    }
                }
            }
        })
    }
}
