/*
 * Exposes view reloading as a suspend no-argument callback that calls the view model's reloadView.
 */
package com.talvora.city.module.events.ui.screens.list

private class ReloadViewAction(
    private val viewModel: EventListViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.reloadView()
    }
}
