/*
 * Shows the list of disruptions. It reads state from a Koin-injected view model, asks for a reload
 * on first composition and on pull-to-refresh, and draws a bus-line reminder chip. Below the chip
 * it shows either the disruption cards, an empty-state message or a loading skeleton. The view
 * model's state flow is the only data source: the screen only reads it and calls reloadView. Taps
 * navigate by route strings, either to the bus-line list or to a detail route that carries the
 * tapped item's id.
 */
package com.talvora.city.module.disruptions.ui.screens.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.disruptions.R
import com.talvora.city.module.disruptions.ui.components.DisruptionCard
import com.talvora.libs.designsystem.core.components.chips.InputChip
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun DisruptionsListScreen(
    navController: NavController,
    viewModel: DisruptionsListViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value here subscribes this composable, so every new state emission recomposes the screen.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    // Keyed on Unit, so the effect runs once when the screen enters composition and is not
    // repeated on recomposition. Leaving and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        viewModel.reloadView()
    }

    Scaffold(topBar = ComposableSingletonsDisruptionsListScreen.`lambda$-807732424`) { innerPadding ->
        PullToRefresh(
            padding = innerPadding,
            onRefresh = { viewModel.reloadView() }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(color = GlobalTheme.colors.background)
            ) {
                // The count falls back to 0 when the reminder list is null, so null and empty show
                // the same label. The chip is selected only when at least one reminder exists.
                InputChip(
                    icon = GlobalTheme.icons.bus,
                    onClick = {
                        navController.navigate(route = "disruptions/buslines/list")
                    },
                    title = context.getString(
                        R.string.disruptions_active_bus_line_reminders_count,
                        state.activeBusLineReminders?.size ?: 0
                    ),
                    selected = !state.activeBusLineReminders.isNullOrEmpty()
                )
                Spacer(modifier = Modifier.height(height = 16.dp))
                // Picks one of three bodies. A non-empty list always shows the cards, even while
                // isLoading is true, so a refresh keeps the old items on screen. Otherwise
                // isLoading decides: a null list while loading shows the skeleton, and an empty
                // list when not loading shows the empty-state text.
                if (!state.allDisruptions.isNullOrEmpty()) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = GlobalTheme.colors.surface,
                                shape = RoundedCornerShape(size = 8.dp)
                            )
                    ) {
                        Box {
                            LazyColumn(
                                state = rememberLazyListState(),
                                contentPadding = PaddingValues(all = 0.dp),
                                verticalArrangement = Arrangement.spacedBy(space = 12.dp)
                            ) {
                                // The !! relies on the non-empty check above, made against the
                                // same state snapshot. With a null key, items are identified by
                                // position only.
                                itemsIndexed(
                                    items = state.allDisruptions!!,
                                    key = null,
                                ) { index, item ->
                                    DisruptionCard(disruption = item) {
                                        // The item's id is passed as the disruptionId query
                                        // argument, and the detail destination reads it from
                                        // there.
                                        navController
                                            .navigate("disruptions/detail?disruptionId=${item.id}")
                                    }

                                    // Draws dividers only between items, never after the last one.
                                    // For three items lastIndex is 2, so dividers follow index 0
                                    // and 1. The divider sits inside each item, so the 12.dp
                                    // spacing comes after it.
                                    if (index < state.allDisruptions!!.lastIndex) {
                                        HorizontalDivider()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!state.isLoading) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(height = 16.dp))
                            Text(
                                text = stringResource(R.string.disruptions_list_empty_title),
                                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                textAlign = TextAlign.Center,
                                style = GlobalTheme.typography.titleMedium
                            )
                        }
                        // This description is a sibling of the centered title column inside the
                        // outer column, not a child of it.
                        Spacer(modifier = Modifier.height(height = 16.dp))
                        Text(
                            text = stringResource(R.string.disruptions_list_empty_description),
                            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                            textAlign = TextAlign.Center,
                            style = GlobalTheme.typography.bodyMedium
                        )
                    } else {
                        // Reached only when there are no disruptions and a load is in progress.
                        Skeleton.ContentCard(configuration = ContentCardSkeleton.Configuration.SmallWide)
                    }
                }
            }
        }
    }
}
