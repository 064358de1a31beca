/*
 * Runs a strong customer authentication step for a purchase in a WebView shown inside a dialog,
 * and suspends the caller until that step ends. The redirect properties come from configuration,
 * and the WebView client checks each navigation against their success and cancel URLs. A success
 * redirect carrying a payment id and a result posts an SCA resolution to the API and turns the
 * network response into a purchase completion. A cancel redirect, the dialog's negative button or
 * cancelling the dialog gives Canceled, and cancelling the coroutine dismisses the dialog.
 */
package talvora.ticketing.sdk.handyticket.services.strongCustomerAuthentication

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout

import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationStrongCustomerAuthentication
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodStrongCustomerAuthenticationResult
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseMethodPayloadProperties
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseScaResolutionRequestBody
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.services.purchase.PurchaseCompletion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class StrongCustomerAuthenticationService internal constructor(
    private val configuration: ConfigurationStrongCustomerAuthentication,
    private val apiService: HandyTicketApiService,
) {

    /**
     * Built lazily from configuration on first use; authenticate compares navigations against
     * these same two URLs, so the redirects handed to the purchase and the ones checked here
     * always agree.
     */
    val purchaseMethodProperties: PurchaseMethodPayloadProperties by lazy {
        PurchaseMethodPayloadProperties(
            urlToInitiator = configuration.urlRedirects.successUrl,
            urlToCancel = configuration.urlRedirects.cancelUrl
        )
    }

    /**
     * Every outcome is wrapped in Result.success, so API errors arrive as
     * PurchaseCompletion.Failure and not as a failed Result; context must be able to host a
     * dialog.
     */
    suspend fun authenticate(context: Context, scaUrl: String): Result<PurchaseCompletion?> = suspendCancellableCoroutine { continuation ->

        var dialog: Dialog? = null
        val webView = WebView(context)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Joins scheme, authority and path and drops the query, so a redirect that carries
                // paymentId and result still matches the configured URL exactly.
                val requestUrl = request.url.scheme + "://" + request.url.authority + request.url.path

                if(requestUrl == purchaseMethodProperties.urlToInitiator) {
                    val paymentId = request.url.getQueryParameter("paymentId")
                    val result = request.url.getQueryParameter("result")
                    // Without payment id and result there is nothing to resolve, so complete with no tickets
                    if (paymentId.isNullOrBlank() || result.isNullOrBlank()) {
                        continuation.resume(Result.success(PurchaseCompletion.Success(listOf()))) {}
                        dialog?.dismiss()
                        return true
                    } else {
                        // The resolution request runs on the IO dispatcher, and the dialog is
                        // dismissed only after the continuation has been resumed with the mapped
                        // response.
                        CoroutineScope(Dispatchers.IO).launch {
                            val paymentMethodStrongCustomerAuthenticationResult = PaymentMethodStrongCustomerAuthenticationResult(
                                paymentId,
                                result
                            )
                            val body = PurchaseScaResolutionRequestBody(
                                paymentMethodStrongCustomerAuthenticationResult
                            )
                            // A success carries the response body as the completion's content;
                            // each error variant passes its error or server body on as text in a
                            // Failure.
                            when(val result = apiService.postPurchaseScaResolution(body)) {
                                is NetworkResponse.Success -> continuation.resume(Result.success(PurchaseCompletion.Success(result.body))) {}
                                is NetworkResponse.NetworkError -> continuation.resume(Result.success(PurchaseCompletion.Failure(result.error.toString()))) {}
                                is NetworkResponse.ServerError -> continuation.resume(Result.success(PurchaseCompletion.Failure(result.body.toString()))) {}
                                is NetworkResponse.UnknownError -> continuation.resume(Result.success(PurchaseCompletion.Failure(result.error.toString()))) {}
                            }
                            dialog?.dismiss()
                        }
                        // Returning false lets the WebView keep loading the redirect page while
                        // the resolution request is still running.
                        return false
                    }
                }

                // The cancel redirect ends the flow as Canceled and consumes the navigation, so
                // the cancel page is never loaded.
                if(requestUrl == purchaseMethodProperties.urlToCancel) {
                    continuation.resume(Result.success(PurchaseCompletion.Canceled())) {}
                    dialog?.dismiss()
                    return true
                }

                // Any other URL gets the default WebView handling, so pages in the authentication
                // flow load normally.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        webView.webChromeClient = WebChromeClient()
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.useWideViewPort = false
        webView.settings.loadWithOverviewMode = true
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(scaUrl)

        val builder = AlertDialog.Builder(context)
        val layout = LinearLayout(context)
        val text = EditText(context).apply {
            visibility = View.GONE
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        builder.setView(layout)
        builder.setNegativeButton("Abbrechen") { dialog, which ->
            continuation.resume(Result.success(PurchaseCompletion.Canceled())) {}
            dialog.dismiss()
        }
        // Runs when the dialog is cancelled rather than closed through a button, for example with
        // the back key, and also ends the flow as Canceled.
        builder.setOnCancelListener {
            continuation.resume(Result.success(PurchaseCompletion.Canceled())) {}
        }
        // Assigned only now, after the WebView has been set up, because the navigation callbacks
        // and the cancellation handler run later and read it to dismiss the dialog.
        dialog = builder.show()

        // If the awaiting coroutine is cancelled, the dialog is closed so it does not stay open on
        // screen.
        continuation.invokeOnCancellation {
            dialog?.dismiss()
        }
    }

}
