/*
 * Compose previews that render CalendarView in its month and week types with identical sample data
 * under the landscape preview annotation.
 */
package com.talvora.libs.designsystem.core.components.calendar

import androidx.compose.runtime.Composable
import java.time.ZonedDateTime

@CalendarViewLandscapePreview
@Composable
fun CalendarViewMonthPreview() {
  CalendarView(
    type = CalendarView.Type.Month,
    viewDate = ZonedDateTime.now().minusDays(2),
    events = listOf(ZonedDateTime.now(), ZonedDateTime.now(), ZonedDateTime.now().plusDays(2))
      .map { CalendarView.Event(id = "asdf", start = it) },
    onSelect = {},
  )
}

@CalendarViewLandscapePreview
@Composable
fun CalendarViewWeekPreview() {
  CalendarView(
    type = CalendarView.Type.Week,
    viewDate = ZonedDateTime.now().minusDays(2),
    events = listOf(ZonedDateTime.now(), ZonedDateTime.now(), ZonedDateTime.now().plusDays(2))
      .map { CalendarView.Event(id = "asdf", start = it) },
    onSelect = {},
  )
}
