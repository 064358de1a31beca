/*
 * Sealed model for a fare's pre-sale period, in either of its two parsed forms.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

/**
 * A pre-sale period, given either as a value with a unit or as a bare value.
 */
sealed class PreSalePeriodMoshiHelper {
    data class PreSalePeriod(
        val value: Int,
        val unit: String,
    ) : PreSalePeriodMoshiHelper()

    /**
     * The value may be null, and getPreSalePeriodInMillis then counts it as zero minutes.
     */
    data class PreSalePeriodValue(
        val value: Int?,
    ) : PreSalePeriodMoshiHelper()
}
