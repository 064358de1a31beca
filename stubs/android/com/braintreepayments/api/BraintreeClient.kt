/*
 * Stand-in for com.braintreepayments.api (Braintree Android SDK v4, braintree-core), a billing
 * service that can't be had here: the client that holds the authorization and, after a PayPal
 * step, hands back that step's browser-switch result once. No PayPal page can be opened, so a
 * step always ends as cancelled by the customer: nothing is ever paid through it.
 */
package com.braintreepayments.api

import android.content.Context
import androidx.fragment.app.FragmentActivity

class BraintreeClient(
    context: Context,
    val authorization: String,
    val returnUrlScheme: String = context.packageName + ".braintree",
) {
    private var pendingResult: BrowserSwitchResult? = null

    internal fun browserSwitchEnded(result: BrowserSwitchResult) {
        pendingResult = result
    }

    /** The result of the last browser switch, once; null when none is pending. */
    fun deliverBrowserSwitchResult(activity: FragmentActivity): BrowserSwitchResult? =
        pendingResult.also { pendingResult = null }
}

/** How a browser switch ended. */
class BrowserSwitchResult(val status: Int) {
    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_CANCELED = 2
    }
}

/** The customer left the payment page without paying. */
class UserCanceledException(message: String) : Exception(message)
