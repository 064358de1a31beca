/*
 * Immutable UI state for the purchase ticket detail screen, meant to be replaced through copies.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.product.Product
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.RequiredInput
import talvora.ticketing.sdk.handyticket.models.tariff.TariffParameters

/**
 * Every field has a default, so the no-argument constructor gives a state that is not loading and
 * has no error or offer. Its product has id zero, empty strings and all-null tariff parameters,
 * its lists are empty, and Google Pay and PayPal one-time payment stay disabled until set.
 */
data class PurchaseTicketDetailState(
    val product: Product = Product(
        0,
        "",
        "",
        TariffParameters(
            null,
            null,
            null,
            null,
            null
        )
    ),
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val offerResponse: OfferResponse? = null,
    val preconfiguredPayMethods: List<PaymentMethod> = listOf(),
    val requiredInputList: List<RequiredInput> = listOf(),
    val googlePayEnabled: Boolean = false,
    val payPalOneTimePaymentEnabled: Boolean = false,
)
