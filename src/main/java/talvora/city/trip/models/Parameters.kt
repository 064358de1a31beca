/*
 * Groups server, request and session IDs with tripServerString and calcTime, all held as strings.
 */
package talvora.city.trip.models

data class Parameters(val serverID: String,
                      val requestID: String,
                      val sessionID: String,
                      val tripServerString: String,
                      val calcTime: String)
