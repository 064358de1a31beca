/*
 * Pairs a zoned date-time with an option type, which defaults to DEPARTURE when omitted.
 */
package talvora.city.tab_banner.models

import java.time.ZonedDateTime

data class LocationTimeSelection(
    val optionType: LocationTimeOptionType = LocationTimeOptionType.DEPARTURE,
    val dateTime: ZonedDateTime
)
