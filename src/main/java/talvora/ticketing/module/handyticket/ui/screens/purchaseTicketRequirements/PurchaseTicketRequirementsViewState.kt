/*
 * Lists the requirement view states and holds the current one, which defaults to PRICE_LEVEL even
 * when the list is empty.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

data class PurchaseTicketRequirementsViewState(
    val viewStates: List<PurchaseTicketRequirementViewState> = emptyList(),
    val viewState: PurchaseTicketRequirementViewState = PurchaseTicketRequirementViewState.PRICE_LEVEL
)
