/*
 * Groups five string identifiers and a calculation time, all kept as plain strings.
 */
package talvora.city.tab_banner.models

data class Parameters(
    val serverID: String,
    val requestID: String,
    val sessionID: String,
    val tripServerString: String,
    val calcTime: String
)
