/*
 * Holds a time span as two zone-aware timestamps, from and until.
 */
package talvora.city.tab_banner.models

import java.time.ZonedDateTime

data class Duration(val from: ZonedDateTime, val until: ZonedDateTime)
