/*
 * Suspending callable that asks the view model to load the user's configured payment methods, but
 * only when the user is authenticated; otherwise it does nothing.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class PurchaseTicketDetailPaymentMethodsRequest(
    private val isAuthenticated: Boolean,
    private val viewModel: PurchaseTicketDetailViewModel,
    private val context: Context,
) {


    suspend operator fun invoke(scope: CoroutineScope) {
        if (isAuthenticated) {
            viewModel.requestGetConfiguredPaymentMethodsFromUser(context)
        }
    }


}
