/*
 * Lets the user pick another of their saved payment methods for a subscription. The method in use
 * is marked; tapping another one sends the change and goes back when it succeeds. A link leads to
 * adding a new payment method.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.changePayment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketAddPayment
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.LeftRight
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType

/**
 * Reads its state from SubscriptionChangePaymentViewModel and calls back into it when a row is
 * tapped. Koin supplies the view model unless a caller passes one in. The screen navigates in only
 * two ways: back after a change, or forward to adding a payment method.
 */
@Composable
fun SubscriptionChangePaymentScreen(
    navController: NavController,
    model: SubscriptionChangePaymentViewModel = koinViewModel(),
) {
    // The flow is collected only while the lifecycle is at least started, so a screen in the
    // background does not keep collecting.
    val state = model.state.collectAsStateWithLifecycle().value

    Scaffold(topBar = SubscriptionChangePaymentScreenParts.topBar) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp)
        ) {
            HtCaption(text = stringResource(R.string.handy_ticket_account_menu_select_payment_method))
            // The spinner, the error text and the method rows are not exclusive: each shows
            // whenever its own part of the state is set, so the error text and listed methods can
            // appear together. Only a fixed message is shown, never the error's content.
            if (state.isLoading) CircularProgressIndicator()
            state.error?.let { Text(stringResource(R.string.ticketing_error_pay_method_could_not_be_loaded)) }
            // The whole row is the tap target, and the lambda handed to
            // changeSubscriptionPaymentMethod pops this screen whenever the view model calls it.
            // The radio button has no click handler of its own, so touches on it reach the row. A
            // method is marked when its id equals the subscription's currentPaymentMethodId; while
            // the subscription is null, no method is marked.
            state.userPaymentMethods.forEach { method ->
                LeftRight(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { model.changeSubscriptionPaymentMethod(method) { navController.popBackStack() } }
                        .padding(12.dp),
                    left = {
                        Column {
                            Text(PaymentMethodType.getReadableStringForPaymentType(method.type))
                            Text(method.label)
                        }
                    },
                    right = {
                        RadioButton(selected = method.id == state.subscription?.currentPaymentMethodId, onClick = null)
                    },
                )
                HorizontalDivider()
            }
            // Pushes the add-payment route on top of this one, so going back from there returns to
            // this screen.
            TextButton(onClick = { navController.navigate(NavTicketingHandyticketAddPayment) }) {
                Text(stringResource(R.string.handy_ticket_add_new_payment_method_subtitle))
            }
        }
    }
}
