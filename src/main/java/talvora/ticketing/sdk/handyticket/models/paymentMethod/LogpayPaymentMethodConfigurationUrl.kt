/*
 * The address of the Logpay page on which a new payment method is set up.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class LogpayPaymentMethodConfigurationUrl(val url: String)
