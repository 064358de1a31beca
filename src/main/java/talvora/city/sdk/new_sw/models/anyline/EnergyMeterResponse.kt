/*
 * Meter data for one customer and meter, with media and SingleMeter entries.
 */
package talvora.city.sdk.new_sw.models.anyline

data class EnergyMeterResponse(
    val customerNumber: String,
    val meterNumber: String,
    val media: String,
    val meter: List<SingleMeter>
)
