/*
 * An event shown on the calendar card as a dot under its day.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

import androidx.compose.ui.graphics.Color

/**
 * The dot is drawn in [color], or in the theme's primary colour when it is null.
 */
data class CalendarEventItem(
    val day: CalendarDayItem,
    val color: Color? = null
)
