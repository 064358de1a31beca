/*
 * Watches the purchase-detail screen's lifecycle and acts only on resume. It checks whether the
 * view model has started a PayPal one-time payment flow. If so, it passes the host activity to the
 * view model to handle the returning intent, and the view model's completion callback does the
 * navigation. The other callbacks only call super. The context must be a FragmentActivity because
 * it is cast on resume.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

class PurchaseTicketDetailLifecycleObserver(
    private val viewModel: PurchaseTicketDetailViewModel,
    private val context: Context,
    private val navController: NavController,
): DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Returning from the PayPal one-time payment flow: finish it, then go back to the dashboard
        if (viewModel.initializedPayPalOneTimePaymentFlow) {
            viewModel.payPalOneTimePaymentFlowHandleIntentFromActivity(context as FragmentActivity) {
                // Passing false for inclusive keeps the dashboard destination on the stack and
                // removes only the destinations above it.
                navController.popBackStack("ticketing/handyticket/dashboard", false)
            }
        }
    }
}
