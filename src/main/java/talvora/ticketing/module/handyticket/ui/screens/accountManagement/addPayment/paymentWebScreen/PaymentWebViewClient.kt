/*
 * Watches the WebView's navigations to end the payment flow. A request that matches the success or
 * cancel redirect URL pops the back stack and is not loaded. Any other URL goes to the default
 * handling.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.paymentWebScreen

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.NavController
import talvora.ticketing.sdk.handyticket.utils.paymentMethod.HandyTicketUrlRedirectsProvider

class PaymentWebViewClient(private val navController: NavController) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val url = request.url
        // Uri equality compares the full URI string, so any extra query parameter or trailing
        // slash makes the match fail.
        if (url == Uri.parse(HandyTicketUrlRedirectsProvider.getHandyTicketLogpayConfigurationSuccessUrl())) {
            navController.popBackStack()
            return true
        }
        if (url == Uri.parse(HandyTicketUrlRedirectsProvider.getHandyTicketLogpayConfigurationCancelUrl())) {
            navController.popBackStack()
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
