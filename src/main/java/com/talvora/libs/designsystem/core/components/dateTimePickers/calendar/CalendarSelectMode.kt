/*
 * The two ways the DIALOG calendar card lets the user choose a day.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

enum class CalendarSelectMode {
    /** Picking a day in the month grid. */
    PICKER,

    /** Typing the date into a text field. */
    INPUT
}
