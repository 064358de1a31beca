/*
 * Renders a timeslot as one line of text, choosing among five layouts based on whether an end
 * exists, whether it falls on the same calendar day, and the allDay flag. Dates and times are
 * formatted with toDateFormat, and only the all-day label comes from a string resource.
 */
package talvora.mobile.services.models.extensions

import android.content.Context

import talvora.mobile.services.models.R
import talvora.mobile.services.models.models.Timeslot

/**
 * Builds a string representation for a timeslot.
 *
 * Examples:
 * - 21.11.2022 12:00 - 13:00
 * - 21.11.2022 AllDay
 * - 28.11.2022 13:00 - 01.12.2022 11:00
 * - 25.11.2022 - 28.11.2022 All day
 *
 * @param context the android context
 * @return string representation of the timeslot
 */
fun Timeslot.toString(context: Context) : String {
    val timeslotStringBuilder = StringBuilder()
    this.end?.let {
        // This compares both the year and dayOfYear. Because it is checked before allDay, a
        // same-day all-day slot still shows times, e.g. "21.11.2022 00:00 - 23:59".
        if (this.start.year == this.end?.year && this.start.dayOfYear == this.end?.dayOfYear) {
            timeslotStringBuilder.append("${this.start.toDateFormat("dd.MM.yyyy")} ${this.start.toDateFormat("HH:mm")} - ${this.end.toDateFormat("HH:mm")}")
        } else if(this.allDay) {
            timeslotStringBuilder.append("${this.start.toDateFormat("dd.MM.yyyy")} - ${this.end.toDateFormat("dd.MM.yyyy")} ${context.getString(R.string.timeslot_all_day_title)}")
        } else {
            timeslotStringBuilder.append("${this.start.toDateFormat("dd.MM.yyyy HH:mm")} - ${this.end.toDateFormat("dd.MM.yyyy HH:mm")}")
        }
    } ?: run {
        // With no end, the slot is a single point in time or a single all-day date.
        if(this.allDay) {
            timeslotStringBuilder.append("${this.start.toDateFormat("dd.MM.yyyy")} ${context.getString(R.string.timeslot_all_day_title)}")
        } else {
            timeslotStringBuilder.append("${this.start.toDateFormat("dd.MM.yyyy HH:mm")}")
        }
    }
    return timeslotStringBuilder.toString()
}
