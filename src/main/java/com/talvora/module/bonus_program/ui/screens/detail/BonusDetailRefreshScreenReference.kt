/*
 * Invoking this object suspends while the held view model refreshes its screen.
 */
package com.talvora.module.bonus_program.ui.screens.detail

internal class BonusDetailRefreshScreenReference(
    private val receiver: BonusDetailViewModel,
) {
    suspend operator fun invoke() {
        this.receiver.refreshScreen()
    }
}
