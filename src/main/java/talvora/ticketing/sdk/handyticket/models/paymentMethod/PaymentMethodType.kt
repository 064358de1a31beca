/*
 * Enumerates payment types with their Moshi JSON names and adds a display label per type, plus two
 * boolean checks built from exhaustive when expressions.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

import com.squareup.moshi.Json

enum class PaymentMethodType {
    @Json(name = "POSTCC")
    POSTCC,                 //Kreditkarte
    @Json(name = "POSTDD")
    POSTDD,                 //Debitkarte
    @Json(name = "PREPAY")
    PREPAY,                 //Prepaid
    @Json(name = "CCD")
    CCD,                    //Kreditkarte
    @Json(name = "PAYPAL_EXPRESS")
    PAYPAL_EXPRESS,         //PayPal Express
    @Json(name = "POSTPP")
    POSTPP,                  //PayPal
    @Json(name = "GPAY")
    GPAY,                  //GPay
    @Json(name = "APPLEPAY")
    APPLEPAY,                  //ApplePay
    @Json(name = "MONHEIM")
    MONHEIM,                  //Monheim
    @Json(name = "CREDIT_AMOUNT")
    CREDIT_AMOUNT;

    companion object {
        /**
         * Maps each type to a German display label; POSTCC and CCD both give "Kreditkarte", so the
         * label alone cannot tell them apart. The when has no else branch, so a new constant will
         * not compile until it gets a label here.
         */
        fun getReadableStringForPaymentType(type: PaymentMethodType): String {
            return when(type) {
                POSTCC -> "Kreditkarte"
                POSTDD -> "Debitkarte"
                PREPAY -> "Prepaid"
                POSTPP -> "PayPal"
                CCD -> "Kreditkarte"
                PAYPAL_EXPRESS -> "PayPal Express"
                GPAY -> "Google Pay"
                APPLEPAY -> "Apple Pay"
                MONHEIM -> "Monheim"
                CREDIT_AMOUNT -> "Guthaben"
            }
        }
    }

    /**
     * Only POSTCC, POSTDD, PREPAY and POSTPP return true; every other type returns false.
     */
    fun isPreConfigurable(): Boolean {
        return when(this) {
            POSTCC -> true
            POSTDD -> true
            PREPAY -> true
            POSTPP -> true
            CCD -> false
            PAYPAL_EXPRESS -> false
            GPAY -> false
            APPLEPAY -> false
            MONHEIM -> false
            CREDIT_AMOUNT -> false
        }
    }

    /**
     * Every type except APPLEPAY returns true; as above, a new constant must be listed here for
     * the when to compile.
     */
    fun isSupported(): Boolean {
        return when(this) {
            POSTCC -> true
            POSTDD -> true
            PREPAY -> true
            POSTPP -> true
            CCD -> true
            PAYPAL_EXPRESS -> true
            GPAY -> true
            APPLEPAY -> false
            MONHEIM -> true
            CREDIT_AMOUNT -> true
        }
    }
}
