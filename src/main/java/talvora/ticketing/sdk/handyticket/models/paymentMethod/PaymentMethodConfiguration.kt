/*
 * Describes a payment method option by label, type and system, and derives from them a composite
 * id and a display label chosen by type.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

import android.content.Context

data class PaymentMethodConfiguration(
    val label: String,
    val type: PaymentMethodType,
    val system: PaymentMethodSystem
) {
    /**
     * Joins the string forms of label, type and system with hyphens and recomputes them on each
     * access, so equal fields always give equal ids.
     */
    val id: String get() = listOf(label, type, system).joinToString("-")
    /**
     * Returns a fixed German label for each listed type, with POSTCC and CCD sharing one, and
     * falls back to the configured label for any other type.
     */
    fun getLocalizedLabelByConfiguration(context: Context): String {
        return when(type) {
            PaymentMethodType.POSTCC -> "Kreditkarte"
            PaymentMethodType.POSTDD -> "Debitkarte"
            PaymentMethodType.PREPAY -> "PrePay"
            PaymentMethodType.POSTPP -> "PayPal"
            PaymentMethodType.CCD -> "Kreditkarte"
            PaymentMethodType.PAYPAL_EXPRESS -> "PayPal Express"
            PaymentMethodType.GPAY -> "Google Pay"
            PaymentMethodType.APPLEPAY -> "Apple Pay"
            PaymentMethodType.MONHEIM -> "Monheim"
            PaymentMethodType.CREDIT_AMOUNT -> "Guthaben"
            else -> label
        }
    }
}
