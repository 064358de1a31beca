/*
 * Upload payload: customer and meter numbers plus the SingleMeterUploadItem entries.
 */
package talvora.city.sdk.new_sw.models.anyline

data class EnergyMeterUploadRequestBody(
    val customerNumber: String,
    val meterNumber: String,
    val meter: List<SingleMeterUploadItem>,
)
