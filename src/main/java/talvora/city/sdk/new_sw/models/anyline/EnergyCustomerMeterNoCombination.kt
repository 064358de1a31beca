/*
 * Pairs a customer number with meter numbers; meterNumbers can be reassigned.
 */
package talvora.city.sdk.new_sw.models.anyline

data class EnergyCustomerMeterNoCombination(
    val customerNo: String,
    var meterNumbers: List<String>
)
