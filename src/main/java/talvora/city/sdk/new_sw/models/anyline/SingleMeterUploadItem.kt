/*
 * Carries one meter reading prepared for upload, with optional image and tariff flags.
 */
package talvora.city.sdk.new_sw.models.anyline

data class SingleMeterUploadItem(
    val id: String,
    val editedManually: Boolean? = null,
    var value: String,
    @Transient
    var valueFromImage: String? = null,
    var image: String?,
    var isHighTariff: Boolean? = null,
    var isLowTariff: Boolean? = null,
)
