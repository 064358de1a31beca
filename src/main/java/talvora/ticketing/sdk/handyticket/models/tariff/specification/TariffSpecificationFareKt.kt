/*
 * Converts a fare's pre-sale period into milliseconds, reading the value as minutes in either
 * parsed form.
 */
@file:JvmName("TariffSpecificationFareKt")

package talvora.ticketing.sdk.handyticket.models.tariff.specification

fun getPreSalePeriodInMillis(preSalePeriod: PreSalePeriodMoshiHelper): Long {
    val preSalePeriodInMinutes = when (preSalePeriod) {
        // unit is ignored
        is PreSalePeriodMoshiHelper.PreSalePeriod -> preSalePeriod.value.toLong()
        is PreSalePeriodMoshiHelper.PreSalePeriodValue -> preSalePeriod.value?.toLong() ?: 0L
    }
    // For example, 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms, and a null bare value gives 0.
    return preSalePeriodInMinutes * 60 * 1000
}
