/*
 * Callback that writes each Boolean it receives into the captured MutableState, which recomposes
 * the state's readers.
 */
package com.talvora.module.trip.ui.screens.departures.list

import androidx.compose.runtime.MutableState

internal class StopsExpandedSetter(
    private val isStopsExpanded: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        isStopsExpanded.value = value
    }
}
