/*
 * Puts the injected payment URL into a state flow, which the screen reads once to build its
 * WebView.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.paymentWebScreen

import androidx.lifecycle.ViewModel
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.sdk.handyticket.HandyTicket
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentWebViewModel(
    private val url: String,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
): ViewModel() {
    /**
     * The flow is public and mutable, so callers can replace the state directly.
     */
    val state = MutableStateFlow(PaymentWebState(url = url))
}
