/*
 * Cancels a subscription. The screen loads the dates at which the subscription can end, each with
 * its fee; the user picks one and confirms, and the screen goes back once the cancellation was
 * accepted. A failed load offers to load again.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.cancel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.LeftRight
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationPolicy

@Composable
fun SubscriptionCancelScreen(
    navController: NavController,
    model: SubscriptionCancelViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val state = model.state.collectAsStateWithLifecycle().value
    val selected = remember { mutableStateOf<SubscriptionCancellationPolicy?>(null) }
    LaunchedEffect(Unit) { model.getSubscriptionCancellationPolicies(context) }

    Scaffold(topBar = SubscriptionCancelScreenParts.topBar) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp)
        ) {
            state.subscription?.let { Text(text = it.name, modifier = Modifier.padding(top = 12.dp)) }
            HtCaption(text = stringResource(R.string.handy_ticket_cancel_subscription_possible_dates_title))
            if (state.isLoading) CircularProgressIndicator()
            state.error?.let {
                Text(stringResource(R.string.handy_ticket_cancel_subscription_error_title))
                OutlinedButton(
                    onClick = { model.getSubscriptionCancellationPolicies(context) },
                    content = SubscriptionCancelScreenParts.reloadButtonContent,
                )
            }
            state.subscriptionCancellationPolicyList.forEach { policy ->
                LeftRight(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { selected.value = policy }
                        .padding(12.dp),
                    left = {
                        Column {
                            Text(
                                stringResource(
                                    R.string.handy_ticket_cancel_subscription_at_date,
                                    CalendarFormatUtils.formatCalender(policy.cancellationDeadline, "dd.MM.yyyy")
                                )
                            )
                            Text(
                                if (policy.price == 0) stringResource(R.string.handy_ticket_cancel_subscription_fee_price_free)
                                else stringResource(R.string.handy_ticket_cancel_subscription_fee_price, "%.2f €".format(policy.price / 100.0))
                            )
                        }
                    },
                    right = { RadioButton(selected = selected.value == policy, onClick = null) },
                )
                HorizontalDivider()
            }
            Button(
                onClick = {
                    selected.value?.let { policy ->
                        model.cancelSubscription(context, policy) { navController.popBackStack() }
                    }
                },
                enabled = selected.value != null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                content = SubscriptionCancelScreenParts.cancelButtonContent,
            )
        }
    }
}
