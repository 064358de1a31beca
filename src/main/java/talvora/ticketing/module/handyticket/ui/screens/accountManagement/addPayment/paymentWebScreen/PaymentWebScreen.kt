/*
 * Shows a full-screen WebView that loads the payment URL from the view model's state. Redirects
 * are handed to PaymentWebViewClient, which closes the screen through the NavController. The state
 * is read only when the WebView is built, so the URL must already be set at first composition.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.paymentWebScreen

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel

@Composable
fun PaymentWebScreen(
    navController: NavController,
    model: PaymentWebViewModel = koinViewModel()
) {
    val value by model.state.collectAsStateWithLifecycle()

    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The factory runs only when the view is first created, and the update block is empty,
            // so later state changes never reach the WebView.
            AndroidView(
                factory = { context ->
                    createPaymentWebView(
                        state = value,
                        controller = navController,
                        context = context
                    )
                },
                update = {

                }
            )
        }
    }
}

private fun createPaymentWebView(
    state: PaymentWebState,
    controller: NavController,
    context: Context
): WebView {
    val view = WebView(context)
    view.webViewClient = PaymentWebViewClient(controller)
    // Pinch zoom stays available while the on-screen zoom buttons are hidden by the next setting.
    view.settings.builtInZoomControls = true
    view.settings.displayZoomControls = false
    view.settings.useWideViewPort = false
    view.settings.loadWithOverviewMode = true
    view.isHorizontalScrollBarEnabled = false
    view.settings.javaScriptEnabled = true

    view.loadUrl(state.url)

    return view
}
