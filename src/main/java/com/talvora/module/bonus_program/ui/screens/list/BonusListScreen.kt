/*
 * Shows the bonus program's list screen: a header with the user's bonus profile, a row of category
 * chips and one card per filtered bonus, all drawn from the view model's state. It only reads that
 * state and sends user actions back, so filtering, selection and redeemability are computed in the
 * view model and show up here on the next state emission. On entry it starts the bonus, category
 * and profile loads. It also reports the list's scroll position back, so the view model can hold
 * it between visits.
 */
package com.talvora.module.bonus_program.ui.screens.list

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.filter.FilterSelectionChips
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.module.bonus_program.ui.components.BonusListCard
import com.talvora.module.bonus_program.ui.components.BonusListUserHeader
import talvora.city.bonus_program.models.BonusFilter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

@Composable
fun BonusListScreen(
    navController: NavController,
    model: BonusListViewModel = koinViewModel(),
    service: BonusProgramModuleNavigationService = get()
) {
    val context = LocalContext.current
    // Reading value during composition makes the screen recompose on every new state, while
    // collection runs only when the lifecycle is at least started.
    val screenState = model.state.collectAsStateWithLifecycle().value
    // The index the view model holds is used only when this list state is first created, so
    // returning to the screen reopens the list near where it was left.
    val listState = rememberLazyListState(screenState.lastClickedItemIndex)

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchBonuses(false)
        model.fetchBonusCategories(false)
        model.listenOnBonusProgramProfile()
    }

    // Update lazy list position in viewModel state when lazy list scrolls
    LaunchedEffect(listState) {
        // Only an index that stays unchanged for 500 ms is reported. For example, a fling from
        // item 0 to item 40 that stops within 300 ms sends only 40.
        snapshotFlow { listState.firstVisibleItemIndex }
            .debounce(500) // pause of 0.5 seconds between events
            .collectLatest { index -> model.updateLazyListPosition(index) }
    }


    Scaffold(topBar = {
        AppBar(
            style = AppBarStyle.NORMAL_CENTERED,
            title = stringResource(id = R.string.bonus_title),
            actions = listOf(
                AppBarAction(
                    iconRes = GlobalTheme.icons.settings,
                    label = "Einstellungen",
                    contentDescription = "Einstellungen",
                    visibility = AppBarActionVisibility.ALWAYS
                ) {
                    // Navigation goes through the module's navigation service on the app-level
                    // controller, by route name.
                    service.navigateAppNavController("settings")
                }
            )
        )
    }) { paddingValues ->
        PullToRefresh(paddingValues, model::reloadView) {
            // Pulling down calls reloadView; the list below is the only content inside the refresh
            // container.
            Column {
                // Cards
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // Empty items take no height, but spacedBy still puts 12 dp between them and
                    // their neighbours, and they count toward the item indices saved as the scroll
                    // position.
                    item { }

                    item {
                        Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                            // Both toggles compare against the filter captured in this
                            // composition's state, so a second tap after the state updates clears
                            // the filter.
                            BonusListUserHeader(
                                profile = screenState.bonusProgramProfile,
                                list = screenState.allBonuses,
                                modifier = Modifier
                                    .padding(16.dp),
                                filter = screenState.selectedFilter,
                                onOpenBonusClicked = {
                                    // set NOT_REDEEMED filter, unless it is already set, then set null (=no filter)
                                    model.selectFilter(if (screenState.selectedFilter != BonusFilter.NOT_REDEEMED) BonusFilter.NOT_REDEEMED else null)
                                },
                                onRedeemedBonusClicked = {
                                    // set REDEEMED filter, unless it is already set, then set null (=no filter)
                                    model.selectFilter(if (screenState.selectedFilter != BonusFilter.REDEEMED) BonusFilter.REDEEMED else null)
                                },
                                onLoginClicked = {
                                    service.navigateAppNavController("bonus/login")
                                },
                            )
                        }
                    }

                    item { }

                    item { }

                    // Filter
                    item {
                        Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                            // The chip row appears only once categories have loaded; while the
                            // value is null this item stays an empty column.
                            screenState.allBonusCategories?.let { rawCategories ->
                                val filters =
                                    rawCategories.map { FilterSelectionChips.Filter(it.id, it.title) }
                                        .toMutableList()
                                // Inserted at index 0, so the "all" chip always comes first and is
                                // the fallback selection below.
                                filters.add(
                                    0,
                                    FilterSelectionChips.Filter(
                                        "-1",
                                        stringResource(R.string.bonus_program_list_all_bonus_categories_title)
                                    )
                                )

                                // With no selected category, the first chip, the synthetic "-1"
                                // entry, is shown as selected. Tapping a chip looks up a real
                                // category with the same id; "-1" normally matches none, so
                                // selectCategory receives null and clears the category.
                                FilterSelectionChips(
                                    items = filters,
                                    selectedItem = FilterSelectionChips.Filter(
                                        screenState.selectedCategory?.id ?: filters.first().id,
                                        screenState.selectedCategory?.title ?: filters.first().title
                                    ),
                                    onChipSelected = { filter ->
                                        model.selectCategory(screenState.allBonusCategories?.firstOrNull { category ->
                                            category.id == filter?.id
                                        })
                                    },
                                )
                            }
                        }
                    }


                    // Content
                    if (screenState.isLoading) {
                        // While loading, a single spinner item replaces all cards and the
                        // empty-state text.
                        item {
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier.fillMaxWidth()
                            ) { CircularProgressIndicator(modifier = Modifier.padding(top = 16.dp)) }
                        }
                    } else {
                        // A null list shows the "nothing found" text; an empty but non-null list
                        // adds no items, so neither cards nor text appear.
                        screenState.filteredBonuses?.let { bonuses ->
                            items(bonuses) { bonus ->
                                Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                                    // The column's 12 dp plus the card's own 12 dp give each card
                                    // 24 dp of horizontal inset. Redeemability is asked of the
                                    // view model for every card on each composition.
                                    BonusListCard(
                                        bonus = bonus,
                                        modifier = Modifier.padding(horizontal = 12.dp),
                                        disabled = !model.isBonusRedeemable(bonus)
                                    ) {
                                        // The bonus id is passed as a query parameter of the
                                        // detail route.
                                        service.navigateAppNavController("bonus/detail?bonusId=${bonus.id}")
                                    }
                                }
                            }
                        } ?: item {
                            // Shown only when loading has finished and filteredBonuses is null.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // The text is fixed German copy, not a string resource.
                                Text(
                                    text = "Keine Gutscheine gefunden",
                                    modifier = Modifier.padding(top = 16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
