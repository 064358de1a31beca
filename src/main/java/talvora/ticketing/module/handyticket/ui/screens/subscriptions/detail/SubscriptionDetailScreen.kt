/*
 * Shows one subscription from the device's store: its name, description, state, contract number
 * and validity, the ways to change its payment method or cancel it, and its event history, which
 * is loaded from the backend.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import org.koin.androidx.compose.koinViewModel
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketSubscriptionCancel
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketSubscriptionChangePayment
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.LeftRight
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import talvora.ticketing.sdk.handyticket.models.subscriptions.getHumanReadableSubscriptionState

/**
 * The view model is always taken from Koin inside the function rather than passed in. The state
 * has two independent parts. One is the subscription, which fills the header card and the two
 * buttons. The other is the event list, which has its own loading and error flags.
 */
@Composable
fun SubscriptionDetailScreen(navController: NavController) {
    val model: SubscriptionDetailViewModel = koinViewModel()
    val state = model.state.collectAsStateWithLifecycle().value
    val subscription = state.subscription

    // While the subscription is still null, the title falls back to the generic subscription
    // title.
    Scaffold(topBar = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = subscription?.name ?: stringResource(R.string.handy_ticket_subscription_title),
            navigationIcon = ComposableSingletonsSubscriptionDetailScreenKt.appBarBackButtonLambda,
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp)
        ) {
            // Without a subscription, the whole card and both buttons are left out, but the event
            // section below is still drawn.
            if (subscription != null) {
                HtCaption(text = stringResource(R.string.handy_ticket_subscription_status_title))
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        Text(text = subscription.description, modifier = Modifier.padding(12.dp))
                        HorizontalDivider()
                        // The subscription's state is turned into text by
                        // getHumanReadableSubscriptionState, the same helper the list screen uses,
                        // so both screens word a state alike.
                        LeftRight(left = { Text("Status") }, right = { Text(subscription.state.getHumanReadableSubscriptionState()) })
                        HorizontalDivider()
                        LeftRight(left = { Text("Vertragsnummer") }, right = { Text(subscription.contractNumber) })
                        HorizontalDivider()
                        LeftRight(
                            left = { Text(stringResource(R.string.ticketing_ticket_from)) },
                            right = { Text(CalendarFormatUtils.formatCalender(subscription.validFrom, "dd.MM.yyyy")) },
                        )
                        // validTo is optional. The divider sits inside the let, so no divider is
                        // left hanging when there is no end date.
                        subscription.validTo?.let { validTo ->
                            HorizontalDivider()
                            LeftRight(
                                left = { Text(stringResource(R.string.ticketing_ticket_to)) },
                                right = { Text(CalendarFormatUtils.formatCalender(validTo, "dd.MM.yyyy")) },
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Both buttons pass only the subscription's id to their target routes.
                OutlinedButton(
                    onClick = { navController.navigate(NavTicketingHandyticketSubscriptionChangePayment(subscription.id)) },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsSubscriptionDetailScreenKt.changePaymentMethodLambda,
                )
                OutlinedButton(
                    onClick = { navController.navigate(NavTicketingHandyticketSubscriptionCancel(subscription.id)) },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsSubscriptionDetailScreenKt.cancelLambda,
                )
            }

            HtCaption(text = stringResource(R.string.handy_ticket_subscription_events_title))
            // Loading, error and the event rows are shown independently of one another and of the
            // card above, so events can still load or fail after the card is filled.
            if (state.subscriptionEventListIsLoading) CircularProgressIndicator()
            state.subscriptionEventListError?.let { Text(stringResource(R.string.handy_ticket_generic_request_fail_title)) }
            // Each event row joins its description and formatted amount with a middle dot,
            // dropping whichever is null. The amount is divided by 100 and printed with two
            // decimals, followed by the currency or nothing when that is null. For example, 1250
            // with EUR gives 12.50 EUR, or 12,50 EUR under a German default locale, since
            // String.format uses the default locale.
            state.subscriptionEventList.forEach { event ->
                LeftRight(
                    left = { Text(CalendarFormatUtils.formatCalender(event.timeStamp)) },
                    right = { Text(listOfNotNull(event.description, event.amount?.let { "%.2f %s".format(it / 100.0, event.currency ?: "") }).joinToString(" · ")) },
                )
                HorizontalDivider()
            }
            // Leaves room below the last event.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
