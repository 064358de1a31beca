/*
 * Immutable disruption record combining text fields, a zone-aware publish time, the affected
 * BusLine values and a Validity period.
 */
package talvora.city.sdk.disruptions.models

import java.time.ZonedDateTime

data class Disruption(val id: Int, val guid: String, val title: String, val description: String,
                      val category: String, val publishDate: ZonedDateTime, val busLines: List<BusLine>,
                      val validityPeriod: Validity)
