/*
 * Request payload pairing a customer number with a meter number for validation.
 */
package talvora.city.sdk.new_sw.models.anyline

data class EnergyValidateCustomerRequestBody(
    val customerNumber: String,
    val meterNumber: String
)
