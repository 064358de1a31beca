/*
 * Pairs a zoned date-time with whether it means arrival or departure, defaulting to departure.
 */
package talvora.city.trip.models

import java.time.ZonedDateTime

data class LocationTimeSelection(val optionType: LocationTimeOptionType = LocationTimeOptionType.DEPARTURE,
                                 val dateTime: ZonedDateTime)
