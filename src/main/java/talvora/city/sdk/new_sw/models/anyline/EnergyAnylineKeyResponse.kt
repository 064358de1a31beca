/*
 * Holds the single anylineV3 string read from a key response.
 */
package talvora.city.sdk.new_sw.models.anyline

data class EnergyAnylineKeyResponse(
    val anylineV3: String
)
