/*
 * Enumerates the ticket requirement steps, from price level and passengers to zones.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

enum class PurchaseTicketRequirementViewState {
    PRICE_LEVEL,
    PASSENGERS,
    VALID_FROM,
    ZONE_START,
    ZONE_DEST,
    ZONE_VIA,
    PRICE_LEVEL_CALCULATION
}
