/*
 * Lists the user's subscriptions in every state, loaded when the screen opens and again on a
 * pull. A card shows the subscription's name, state and validity and opens its detail screen.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import org.koin.androidx.compose.koinViewModel
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketSubscriptionDetail
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import talvora.ticketing.sdk.handyticket.models.subscriptions.getHumanReadableSubscriptionState

/**
 * Loads on first composition and again on each pull. The list, the loading flag and the error all
 * come from SubscriptionListViewModel's state.
 */
@Composable
fun SubscriptionListScreen(
    navController: NavController,
    model: SubscriptionListViewModel = koinViewModel(),
) {
    val state = model.state.collectAsStateWithLifecycle().value
    // Keyed on Unit, so the request runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { model.requestSubscriptions() }

    Scaffold(topBar = SubscriptionListScreenParts.topBar) { innerPadding ->
        PullToRefresh(innerPadding, onRefresh = { model.requestSubscriptions() }) {
            // spacedBy and the content padding give 12 dp between cards and around the list, so
            // the cards carry no outer padding of their own.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(12.dp),
            ) {
                // The spinner appears only while the list is still empty, so a refresh over cards
                // already loaded keeps showing the cards instead of a spinner.
                if (state.isLoading && state.subscriptionList.isEmpty()) {
                    item { CircularProgressIndicator() }
                }
                // The error message is its own item above the cards, so cards already in the state
                // are still listed under it. The error's details are not shown.
                state.error?.let {
                    item { Text(stringResource(R.string.handy_ticket_subscriptions_fetch_error_message)) }
                }
                // Each card opens the detail route with only the subscription's id.
                items(state.subscriptionList) { subscription ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { navController.navigate(NavTicketingHandyticketSubscriptionDetail(subscription.id)) }
                    ) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            Text(text = subscription.name, fontWeight = FontWeight.Bold)
                            Text(text = subscription.state.getHumanReadableSubscriptionState(), style = GlobalTheme.typography.bodyMedium)
                            // Start and end dates share the dd.MM.yyyy pattern and are joined by
                            // an en dash with spaces around it.
                            Text(
                                text = "${CalendarFormatUtils.formatCalender(subscription.validFrom, "dd.MM.yyyy")} – " +
                                    CalendarFormatUtils.formatCalender(subscription.validTo, "dd.MM.yyyy", ""),
                                style = GlobalTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }
    }
}
