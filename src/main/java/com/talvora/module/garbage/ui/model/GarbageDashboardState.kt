/*
 * Immutable snapshot of the dashboard's garbage schedules plus a loading flag, with schedules null
 * until set.
 */
package com.talvora.module.garbage.ui.model

import talvora.city.garbage.models.GarbageSchedule

data class GarbageDashboardState(
    val schedules: List<GarbageSchedule>? = null,
    val isLoading: Boolean = false,
)
