/*
 * Lists the payment methods the user may add. PayPal is added through the Braintree vault flow,
 * whose result is read when the screen resumes after the browser step; every other method opens
 * its Logpay configuration page in the payment web screen. Both end by going back.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketAddPaymentWeb
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType

@Composable
fun AddPaymentScreen(
    navController: NavController,
    model: AddPaymentViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val state = model.state.collectAsStateWithLifecycle().value
    val owner = LocalLifecycleOwner.current

    // Back from the PayPal browser step: read its result through the clients that started it.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            val activity = context as? FragmentActivity
            if (event == Lifecycle.Event.ON_RESUME && model.initializedPayPalVaultFlow && activity != null) {
                model.payPalVaultHandleFlowIntentFromActivity(activity) { navController.popBackStack() }
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    Scaffold(topBar = ComposableSingletonsAddPaymentScreen.addPaymentAppBar) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp)
        ) {
            HtCaption(text = stringResource(R.string.handy_ticket_add_new_payment_method_title))
            if (state.availableMethodsIsLoading) CircularProgressIndicator()
            state.availableMethodsError?.let { Text(stringResource(R.string.ticketing_error_pay_method_could_not_be_loaded)) }
            state.availableMethods.forEach { method ->
                Text(
                    text = method.getLocalizedLabelByConfiguration(context),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            if (method.type == PaymentMethodType.POSTPP) {
                                (context as? FragmentActivity)?.let { model.payPalVaultInitializeFlow(it) }
                            } else {
                                model.requestPaymentMethodConfiguration(context, method.type) { url ->
                                    navController.navigate(NavTicketingHandyticketAddPaymentWeb(url))
                                }
                            }
                        }
                        .padding(vertical = 16.dp, horizontal = 12.dp),
                )
                HorizontalDivider()
            }
        }
    }
}
