/*
 * Immutable screen snapshot with separate loading and error fields for the subscription and for
 * the payment-method list, so each can load or fail on its own. The defaults describe an idle,
 * empty screen.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.changePayment

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription

data class SubscriptionChangePaymentState(
  val isLoading: Boolean = false,
  val error: Throwable? = null,
  val subscription: Subscription? = null,
  val userPaymentMethods: List<PaymentMethod> = emptyList(),
  val userPaymentMethodsIsLoading: Boolean = false,
  val userPaymentMethodsIsError: Throwable? = null
)
