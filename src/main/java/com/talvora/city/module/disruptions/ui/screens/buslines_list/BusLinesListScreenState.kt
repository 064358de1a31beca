/*
 * Immutable screen state: a loading flag, nullable bus line lists, and a Result holding updated
 * lines or a failure.
 */
package com.talvora.city.module.disruptions.ui.screens.buslines_list

import talvora.city.sdk.disruptions.models.BusLine

data class BusLinesListScreenState(
    val isLoading: Boolean = false,
    val allBusLines: List<BusLine>? = null,
    val allActiveBusLineReminders: List<BusLine>? = null,
    val updateResult: Result<List<BusLine>>? = null,
)
