/*
 * Formats dates, weekday lists and timeslots into display strings using java.time and Android
 * string resources. toDateFormat is the shared formatter and returns null instead of throwing.
 * toReadableString picks one of four string resources, depending on whether an end exists and on
 * the allDay flag. toGroupedRangeString sorts weekdays and merges consecutive ones into ranges,
 * using names from getLocalizedDayName, which follow the default locale at call time.
 */
package talvora.mobile.services.models.extensions

import android.content.Context

import talvora.mobile.services.models.R
import talvora.mobile.services.models.models.Timeslot
import talvora.mobile.services.models.models.Weekday

import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Milliseconds per day: 24 × 3,600,000.
 */
const val DAY_IN_MILLIS = 86400000
const val HOUR_IN_MILLIS = 3600000
const val MINUTE_IN_MILLIS = 60000

/**
 * Converts a [ZonedDateTime] object to a String value with the defined format [pattern].
 * If the input element is null, null is also returned for the result!
 */
fun ZonedDateTime?.toDateFormat(pattern: String): String? {
    return if (this == null) {
        null
    } else {
        // An invalid pattern, or a field the value cannot supply, yields null instead of an
        // exception.
        try {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            formatter.format(this)
        } catch (e: Exception) {
            null
        }
    }
}

/** Converts the list of weekdays to a string presentation of ranges.
 *
 * Example: [Weekday.MON, Weekday.TUE, Weekday.FRI, Weekday.SAT] -> Monday - Tuesday, Friday - Saturday
 *
 * @return Returns a string of weekdays for the given range.
 */
fun List<Weekday>.toGroupedRangeString(): String {
    // An empty list gives an empty string, which also keeps first() below from throwing.
    if (this.isEmpty()) return ""

    // Duplicates are kept, and a repeated day is not ordinal+1, so [MON, MON] gives "Monday,
    // Monday".
    val sortedDays: List<Weekday> = this.sortedBy { it.ordinal }

    // dayNames[i] is the name of Weekday.values()[i], so the code indexes it by ordinal.
    val dayNames: List<String> = Weekday.values().map { weekday ->
        when(weekday) {
            Weekday.MON -> getLocalizedDayName(DayOfWeek.MONDAY)
            Weekday.TUE -> getLocalizedDayName(DayOfWeek.TUESDAY)
            Weekday.WED -> getLocalizedDayName(DayOfWeek.WEDNESDAY)
            Weekday.THU -> getLocalizedDayName(DayOfWeek.THURSDAY)
            Weekday.FRI -> getLocalizedDayName(DayOfWeek.FRIDAY)
            Weekday.SAT -> getLocalizedDayName(DayOfWeek.SATURDAY)
            Weekday.SUN -> getLocalizedDayName(DayOfWeek.SUNDAY)
        }
    }

    val groups: MutableList<String> = mutableListOf()

    // Trace for [MON, TUE, FRI, SAT]: TUE extends MON–TUE, FRI closes "Monday - Tuesday" and
    // starts a new run, and SAT extends FRI–SAT.
    var start: Weekday = sortedDays.first()
    var current: Weekday = start

    sortedDays.drop(1).forEach { next ->
        if (next.ordinal == current.ordinal + 1) {
            current = next
        } else {
            if (start == current) {
                groups.add(dayNames[start.ordinal])
            } else {
                groups.add("${dayNames[start.ordinal]} - ${dayNames[current.ordinal]}")
            }

            start = next
            current = next
        }
    }

    // The loop only closes a run when a gap appears, so the last run is added here, e.g. "Friday -
    // Saturday".
    if (start == current) {
        groups.add(dayNames[start.ordinal])
    } else {
        groups.add("${dayNames[start.ordinal]} - ${dayNames[current.ordinal]}")
    }

    return groups.joinToString(", ")
}

/** Returns a localized full day of week name.
 *
 * Example: Weekday.MON -> Monday
 */
fun getLocalizedDayName(weekDay: Weekday): String {
    return when(weekDay) {
        Weekday.MON -> getLocalizedDayName(DayOfWeek.MONDAY)
        Weekday.TUE -> getLocalizedDayName(DayOfWeek.TUESDAY)
        Weekday.WED -> getLocalizedDayName(DayOfWeek.WEDNESDAY)
        Weekday.THU -> getLocalizedDayName(DayOfWeek.THURSDAY)
        Weekday.FRI -> getLocalizedDayName(DayOfWeek.FRIDAY)
        Weekday.SAT -> getLocalizedDayName(DayOfWeek.SATURDAY)
        Weekday.SUN -> getLocalizedDayName(DayOfWeek.SUNDAY)
    }
}

/** Returns a localized full day of week name.
 *
 * Example: DayOfWeek.MONDAY -> Monday
 */
fun getLocalizedDayName(dayOfWeek: DayOfWeek): String {
    // Uses the full style in the default locale as it is at call time, e.g. "Monday" in English.
    return dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
}

/** Converts an optional [Timeslot] object to a human readable string presentation
 * that can be shown to the user.
 *
 * @param context The context, is used for accessing default string resources.
 * @param dayFormat A format for a day representation, the default is `dd.MM.yy`.
 * @param timeFormat A format for a time representation, the default is `HH.mm`.
 * @return Returns a human readable string representation of the [Timeslot] object.
 */
fun Timeslot?.toReadableString(
    context: Context,
    dayFormat: String = "dd.MM.yy",
    timeFormat: String = "HH.mm"
): String? {

    // A null timeslot gives null, not an empty string.
    if (this == null) return null

    // Every branch below assigns this exactly once, which the compiler checks for a val.
    val description: String
    // The presence of an end selects a multi-day or single-day resource, and allDay then decides
    // whether times are added, giving four cases.
    if (this.end != null) {
        // two dates
        if (this.allDay) {
            // Arguments go in the order start date, end date, then start time and end time when
            // times are added, and each resource's placeholders must follow that order.
            description = context.getString(
                R.string.timeslot_multi_day,
                this.start.toDateFormat(dayFormat),
                this.end?.toDateFormat(dayFormat)
            )
        } else {
            // supply time
            description = context.getString(
                R.string.timeslot_multi_day_and_time,
                this.start.toDateFormat(dayFormat),
                this.end?.toDateFormat(dayFormat),
                this.start.toDateFormat(timeFormat),
                this.end?.toDateFormat(timeFormat)
            )
        }
    } else {
        // one date
        if (this.allDay) {
            // For a single date, only the start is used, e.g. "21.11.22", plus "12.00" when the
            // slot is not all-day.
            description = context.getString(
                R.string.timeslot_single_day,
                this.start.toDateFormat(dayFormat)
            )
        } else {
            // supply time
            description = context.getString(
                R.string.timeslot_single_day_and_time,
                this.start.toDateFormat(dayFormat),
                this.start.toDateFormat(timeFormat)
            )
        }
    }

    return description
}
