/*
 * Describes one meter: unit, optional media, digit counts around the comma, tariff flags and its
 * readings.
 */
package talvora.city.sdk.new_sw.models.anyline

data class SingleMeter(
    var id: String,
    val unit: String,
    val media: String? = null,
    val preCommaSize: Int,
    val postCommaSize: Int,
    val isHighTariff: Boolean,
    val isLowTariff: Boolean,
    val values: List<MeterValue>
)
