/*
 * Holds general and specific tariff condition texts and joins them into one.
 */
package talvora.ticketing.sdk.handyticket.models.tariff

data class TariffConditions(
    val general: String?,
    val specific: String?
) {
    fun formatted(): String? {
        // Null parts are dropped, and two present texts are separated by a blank line.
        val text = listOfNotNull(general, specific).joinToString("\n\n")
        // Both parts null or blank gives null, never an empty string.
        return text.ifBlank { null }
    }
}
