/*
 * Describes a stored payment method by id, optional payment token, label, type, system,
 * preconfigured flag and availability; props may be absent.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class PaymentMethod(
    val id: String,
    val paymentToken: String?,
    val label: String,
    val type: PaymentMethodType,
    val system: PaymentMethodSystem,
    val preconfigured: Boolean,
    val availability : PaymentMethodAvailability,
    val props: PaymentMethodProperties? = null,
)
