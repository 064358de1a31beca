/*
 * Holds one dated meter reading, its value and reading reason.
 */
package talvora.city.sdk.new_sw.models.anyline

data class MeterValue(
    var id: String? = null,
    val date: String,
    val value: String,
    val readingReason: String,
    val isFirstItem: Boolean? = false
)
