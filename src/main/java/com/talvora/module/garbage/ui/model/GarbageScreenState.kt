/*
 * Immutable UI state holding reminders, selectable streets, schedules, the same schedules grouped
 * under ZonedDateTime keys, and a loading flag. Every collection defaults to null, which is
 * distinct from an empty list.
 */
package com.talvora.module.garbage.ui.model

import talvora.city.garbage.models.GarbageSchedule
import talvora.city.garbage.models.GarbageStreet
import talvora.city.garbage.services.api.ReminderResponseBody

import java.time.ZonedDateTime

data class GarbageScreenState(
    val reminders: List<ReminderResponseBody>? = null,
    val availableStreets: List<GarbageStreet>? = null,
    val schedules: List<GarbageSchedule>? = null,
    val dateMappedSchedules: Map<ZonedDateTime, List<GarbageSchedule>>? = null,
    val isLoading: Boolean = false,
)
