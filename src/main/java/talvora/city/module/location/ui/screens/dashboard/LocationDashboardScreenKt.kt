/*
 * Shows the location dashboard: a search bar on top, and below it either search results or a row
 * of category chips followed by the network plans widget. Screen state and the category list come
 * from the view model as lifecycle-aware flows, so the screen recomposes when either changes. On
 * first composition the screen sets the bottom sheet height and starts the location fetch. The
 * search query lives in one saveable state object that both the bar and the results view use.
 */
package talvora.city.module.location.ui.screens.dashboard

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.chips.InputChip
import com.talvora.libs.designsystem.core.components.searchbar.SearchBar
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.module.location.ui.NavLocationList
import talvora.city.module.location.ui.screens.dashboard.search.LocationSearchView
import talvora.city.module.location.utils.getDisplayName
import talvora.city.module.traffic.ui.widgets.dashboard.NetworkPlansDashboardWidget
import talvora.city.sdk.location.models.LocationCategory
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Every dependency except the NavController has a Koin default, so callers usually pass only
 * navigation, while tests can inject their own instances.
 */
@Composable
fun LocationDashboardScreen(
    navController: NavController,
    viewModel: LocationDashboardViewModel = koinViewModel(),
    locationMapService: LocationMapService = get(),
    viewFeedback: UserFeedbackService = get(),
    viewNavigation: LocationModuleNavigationService = get()
) {
    // This context is used both to fetch locations and to resolve category display names.
    val context = LocalContext.current
    val focus = LocalFocusManager.current

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val state by viewModel.state.collectAsStateWithLifecycle()
    val stateCategories by viewModel.stateCategories.collectAsStateWithLifecycle()
    // rememberSaveable keeps the query across configuration changes; an empty string means no
    // search is active.
    val search = rememberSaveable { mutableStateOf("") }

    val initialMapHeight: Dp = screenHeight - 80.dp

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition, and sets the 290.dp sheet height before fetching.
    LaunchedEffect(Unit) {
        Log.e("BottomSheet", "DashboardScreen")
        locationMapService.setBottomSheetHeights(290.dp)
        viewModel.fetchAndDisplayLocations(context = context)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The trailing lambda receives every query change from the bar and writes it into the
        // shared state.
        SearchBar(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            hint = "Suche",
            onSearch = {
                search.value = ""
                focus.clearFocus()
            }
        ) {
            search.value = it
        }
        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
        ) {
            // Any non-empty query, even a single space, replaces the chips and widget with search
            // results; the MutableState itself is passed so the results view reads the live query.
            if (search.value != "") {
                LocationSearchView(
                    navController = navController,
                    search = search
                )
            } else {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // This condition and the next are exact complements, so exactly one of shimmer
                    // or favorites chip is shown. For example, loading with no categories shows
                    // the shimmer; loading with three cached categories shows the favorites chip
                    // plus three chips.
                    if (state.isLoading && stateCategories.isEmpty()) {
                        item {
                            ShimmerInputChip()
                        }
                    }
                    if(!state.isLoading || stateCategories.isNotEmpty()){
                        item {
                            InputChip(
                                title = LocationCategory.ALL_FAVORITE.getDisplayName(context),
                                onClick = {
                                    navController.navigate(
                                        NavLocationList(
                                            category = LocationCategory.ALL_FAVORITE
                                        )
                                    )
                                }
                            )
                        }
                    }
                    // Chips are built by index over the current list, so an empty list adds
                    // nothing after the leading item; each chip navigates to the list screen
                    // filtered by its category.
                    items(stateCategories.size) { index ->
                        val category = stateCategories[index]
                        // Zeige den echten Chip
                        InputChip(
                            title = category.getDisplayName(context),
                            onClick = {
                                navController.navigate(
                                    NavLocationList(
                                        category = category
                                    )
                                )
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))

                // The widget is only composed while no search is active, below the chip row.
                NetworkPlansDashboardWidget()

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
