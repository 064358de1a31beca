/*
 * Clears the selected day as a suspend callback that takes a CoroutineScope, by passing null to
 * the view model's selectDay.
 */
package com.talvora.city.module.events.ui.screens.list

import kotlinx.coroutines.CoroutineScope

private class ClearSelectedDay(
    private val viewModel: EventListViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectDay(null)
    }
}
