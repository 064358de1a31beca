/*
 * Every flag is nullable, so null stays distinct from an explicit false.
 */
package talvora.city.tab_banner.models

data class LocationImpairedOptions(
    val requiresLowPlatform: Boolean?,
    val restrictElevators: Boolean?,
    val restrictEscalators: Boolean?,
    val restrictSolidStairs: Boolean?,
    val onlyByWheelchair: Boolean?
)
