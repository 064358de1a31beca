/*
 * Immutable UI state for adding a payment method; updates go through copy, and the defaults
 * describe an idle screen with nothing loaded.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodConfiguration

data class AddPaymentState(
    val availableMethodsIsLoading: Boolean = false,
    val availableMethodsError: Throwable? = null,
    val availableMethods: List<PaymentMethodConfiguration> = emptyList(),
    val isLoading: Boolean = false
)
