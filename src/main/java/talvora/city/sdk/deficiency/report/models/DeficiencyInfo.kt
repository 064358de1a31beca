/*
 * Optional message, link and phone details attached to a subcategory.
 */
package talvora.city.sdk.deficiency.report.models

data class DeficiencyInfo(
    val message: String?,
    val url: String?,
    val phone: String?
)
