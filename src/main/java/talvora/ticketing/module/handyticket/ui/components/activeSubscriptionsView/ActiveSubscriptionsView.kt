/*
 * Renders the view model's active subscriptions as clickable cards, with a spinner or an
 * empty-state hint while no cards can be listed. Two launched effects start the work: one hands a
 * reload callback to the caller, and the other makes the first request. State is read from the
 * view model's flow, and each new value recomposes the column. A tapped card navigates to the
 * detail destination, keyed by that subscription's id.
 */
package talvora.ticketing.module.handyticket.ui.components.activeSubscriptionsView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketSubscriptionDetail
import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription
import talvora.ticketing.sdk.handyticket.models.subscriptions.getHumanReadableSubscriptionState
import org.koin.androidx.compose.koinViewModel

/** A simple composable that shows a list of active subscriptions loaded by the view model.
 * If the list is empty, a hint text is shown instead. An optional "reloadTrigger" setter can be given, which
 * receives a callback that reloads the subscriptions. Clicking a card navigates to the subscription detail. */
@Composable
fun ActiveSubscriptionsView(
    reloadTrigger: (onTrigger: () -> Unit) -> Unit = {},
    navController: NavController,
    viewModel: ActiveSubscriptionsViewModel = koinViewModel()
) {
    // Keyed on Unit, this runs once when the view enters composition, so a new reloadTrigger
    // lambda passed later is never called; the caller keeps the received callback and invokes it
    // whenever a reload is wanted.
    LaunchedEffect(Unit) {
        reloadTrigger { viewModel.requestActiveSubscriptions() }
    }

    // Kept apart from the trigger effect so the initial request fires even with the default no-op
    // reloadTrigger.
    LaunchedEffect(Unit) {
        viewModel.requestActiveSubscriptions()
    }

    // Collection pauses while the lifecycle is below STARTED, so state updates arriving in the
    // background are applied on return.
    val state by viewModel.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Show a progress indicator while loading and no subscriptions are available yet.
        if (state.isLoading && state.subscriptionList.isEmpty()) {
            CircularProgressIndicator()
        }

        // The hint appears only after loading ends with an empty list. During a reload that
        // already has items, neither spinner nor hint shows and the existing cards stay visible.
        if (!state.isLoading && state.subscriptionList.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "Keine aktiven Abos",
                    color = GlobalTheme.colors.onSurfaceMediumEmphasis
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Every card is composed at once, in list order, because a plain Column does not compose
        // lazily.
        state.subscriptionList.forEach { subscription ->
            Card(
                onClick = {
                    navController.navigate(NavTicketingHandyticketSubscriptionDetail(subscription.id))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    val bodyStyle = GlobalTheme.typography.bodyMedium
                    // Subscription Name
                    Text(
                        text = subscription.name,
                        color = GlobalTheme.colors.primary,
                        style = GlobalTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // Status
                    Text(
                        text = subscription.state.getHumanReadableSubscriptionState(),
                        style = GlobalTheme.typography.bodyMedium
                    )
                }
            }

            // The 2 dp gap follows every card, including the last.
            Spacer(modifier = Modifier.height(2.dp))
        }
    }
}
