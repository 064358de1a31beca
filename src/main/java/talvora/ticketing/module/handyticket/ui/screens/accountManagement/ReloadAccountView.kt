/*
 * Suspends while the view model reloads the account view with the given context.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement

import android.content.Context

internal suspend fun reloadAccountView(
    viewModel: AccountManagementViewModel,
    context: Context
) {
    viewModel.reloadView(context)
}
