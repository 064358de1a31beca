/*
 * Holds a time span as two zone-aware timestamps, from and until.
 */
package talvora.city.tab_banner.models

import java.time.ZonedDateTime

internal data class Duration(val from: ZonedDateTime, val until: ZonedDateTime)
