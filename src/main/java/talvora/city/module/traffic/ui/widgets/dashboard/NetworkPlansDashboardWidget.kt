/*
 * Shows the network-plan section of the dashboard: it asks the view model for the plan list once,
 * then redraws from the view model's state flow. While loading it shows a shimmering card
 * skeleton. Afterwards it shows a horizontal row of cards, or a fallback message when there is no
 * list. Tapping a card opens that plan's URL in the browser.
 */
package talvora.city.module.traffic.ui.widgets.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import talvora.city.module.traffic.ui.components.NetworkPlanCard
import talvora.libs.utils.ExternalUtils
import org.koin.androidx.compose.koinViewModel

/**
 * Dashboard widget displaying network plans in a horizontal scrollable list.
 * Shows the first network plan and a part of the next one.
 *
 * @param modifier Modifier to be applied to the widget container
 * @param model ViewModel for managing network plans data and state
 */
@Composable
fun NetworkPlansDashboardWidget(
    modifier: Modifier = Modifier,
    model: NetworkPlansDashboardWidgetViewModel = koinViewModel()
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    // remember has no key, so this keeps the width read at first composition, even if the
    // configuration's width changes later.
    var screenWidth by remember { mutableStateOf(screenWidthDp) }

    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading .value here recomposes the widget on each new state.
    val state = model.state.collectAsStateWithLifecycle().value

    // The Unit key runs the fetch once when the widget enters composition; it runs again only if
    // the widget leaves and re-enters composition.
    LaunchedEffect(Unit) {
        model.fetchNetworkPlanList(false)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        ContentHeader(
            size = ContentHeader.Size.Large,
            headline = "Netzplan",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )

        // The loading flag is checked first, so the skeleton is shown even if an older list is
        // still in the state.
        if (state.isLoading) {
            // Placeholder while the network plans are loading
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Skeleton.ContentCard(
                    configuration = ContentCardSkeleton.Configuration.Large,
                    withShimmer = true
                )
            }
        } else {
            // Only a null list reaches the fallback text; an empty list goes into the row with
            // zero items.
            state.networkPlanList?.let { networkPlans ->
                // Calculate card width for partial visibility
                // Show the first card and a portion of the next card
                // If there's only one network plan, show it in full width minus the padding
                val cardWidthMultiplier = if (networkPlans.size == 1) 1.0f else 1.1f
                // For example, on a 400dp screen with several plans the card is 400/1.1 - 32 ≈
                // 331.6dp. With 16dp start padding and 16dp spacing, about 36dp of the next card
                // stays visible. With a single plan the card is 400 - 32 = 368dp, which exactly
                // fills the space between the 16dp paddings.
                val cardWidth = (screenWidth.value / cardWidthMultiplier - 2 * 16).dp

                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Items are addressed by index with no keys, so list order decides which card
                    // is which.
                    items(networkPlans.size) { i ->
                        val data = networkPlans[i]

                        Column(
                            modifier = Modifier
                                .width(cardWidth),
                        ) {
                            // The click handler captures this item's data, so each card opens its
                            // own url using the composition's context.
                            NetworkPlanCard(
                                networkPlanItem = data,
                                onClick = {
                                    ExternalUtils.openBrowser(context, data.url)
                                },
                            )
                        }
                    }
                }
            } ?: run {
                // Shown when the state holds no list after loading has finished.
                Text(
                    text = "Keine Netzpläne verfügbar",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
                )
            }
        }
    }
}
