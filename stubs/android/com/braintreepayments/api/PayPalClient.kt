/*
 * Stand-in for com.braintreepayments.api (Braintree Android SDK v4, paypal), a billing service
 * that can't be had here: the PayPal client, its requests, listener and nonce. Tokenizing ends the
 * browser step as cancelled (no PayPal page can be opened), so the browser-switch result always
 * answers with a UserCanceledException and no nonce: nothing is ever paid or vaulted.
 */
package com.braintreepayments.api

import androidx.fragment.app.FragmentActivity

class PayPalClient(private val braintreeClient: BraintreeClient) {

    private var listener: PayPalListener? = null

    fun setListener(listener: PayPalListener) {
        this.listener = listener
    }

    fun tokenizePayPalAccount(activity: FragmentActivity, payPalRequest: PayPalRequest) {
        braintreeClient.browserSwitchEnded(BrowserSwitchResult(BrowserSwitchResult.STATUS_CANCELED))
    }

    fun onBrowserSwitchResult(
        browserSwitchResult: BrowserSwitchResult,
        callback: (PayPalAccountNonce?, Exception?) -> Unit,
    ) {
        callback(null, UserCanceledException("User canceled PayPal."))
    }
}

interface PayPalListener {
    fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce)
    fun onPayPalFailure(error: Exception)
}

class PayPalAccountNonce(val string: String, val email: String?)

abstract class PayPalRequest(val hasUserLocationConsent: Boolean) {
    var billingAgreementDescription: String? = null
}

class PayPalCheckoutRequest(val amount: String, hasUserLocationConsent: Boolean) : PayPalRequest(hasUserLocationConsent) {
    var currencyCode: String? = null
}

class PayPalVaultRequest(hasUserLocationConsent: Boolean) : PayPalRequest(hasUserLocationConsent)
