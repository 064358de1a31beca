/*
 * Holds the screen's loading flag, its error and the URL to load.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.paymentWebScreen

data class PaymentWebState(
    val isLoading:Boolean = false,
    val error: Throwable? = null,
    val url: String = ""
)
