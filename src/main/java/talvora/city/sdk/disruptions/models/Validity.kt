/*
 * Pairs two zone-aware timestamps; Disruption uses it as its validity period.
 */
package talvora.city.sdk.disruptions.models

import java.time.ZonedDateTime

data class Validity(val from: ZonedDateTime, val until: ZonedDateTime)
