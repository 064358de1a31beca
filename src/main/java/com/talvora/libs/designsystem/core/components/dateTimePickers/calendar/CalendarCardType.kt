/*
 * Chooses the layout that CalendarCard renders.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

enum class CalendarCardType {
    /** A month grid with a switcher to page between months. */
    YEAR,

    /** The grid of the given calendar's month, without a switcher. */
    MONTH,

    /** The single week that contains the given calendar's day. */
    WEEK,

    /** A day picker with a header that switches between the month grid and a date text field. */
    DIALOG
}
