/*
 * Exposes the SDK's authentication state as LiveData so the active-tickets widget can decide
 * whether to render at all.
 */
package talvora.ticketing.module.handyticket.ui.widgets.activeTickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import talvora.ticketing.sdk.handyticket.HandyTicket

class ActiveTicketsWidgetViewModel(
    val handyTicket: HandyTicket
) : ViewModel() {

    val isAuthenticatedLive: LiveData<Boolean> = handyTicket.authenticationService.isAuthenticatedLive
}
