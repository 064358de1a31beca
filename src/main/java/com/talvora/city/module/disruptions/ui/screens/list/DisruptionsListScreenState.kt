package com.talvora.city.module.disruptions.ui.screens.list

import talvora.city.sdk.disruptions.models.BusLine
import talvora.city.sdk.disruptions.models.Disruption

/**
 * Represents the UI state of the disruptions list screen.
 *
 * @property isLoading determines whether the screen is loading content.
 * @property allDisruptions includes all disruptions data nodes.
 * @property activeBusLineReminders includes the bus lines that have an active reminder.
 */
data class DisruptionsListScreenState(
    val isLoading: Boolean = false,
    val allDisruptions: List<Disruption>? = null,
    val activeBusLineReminders: List<BusLine>? = null
)
