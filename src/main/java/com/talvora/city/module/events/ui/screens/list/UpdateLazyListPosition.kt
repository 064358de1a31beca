/*
 * Wraps scroll-position saving as a suspend callback that passes each position to the view model's
 * updateLazyListPosition.
 */
package com.talvora.city.module.events.ui.screens.list

private class UpdateLazyListPosition(
    private val viewModel: EventListViewModel,
) : suspend (Int) -> Unit {
    override suspend fun invoke(position: Int) {
        viewModel.updateLazyListPosition(position)
    }
}
