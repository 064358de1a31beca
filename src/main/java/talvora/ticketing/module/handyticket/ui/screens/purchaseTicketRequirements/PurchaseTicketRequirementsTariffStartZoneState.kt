/*
 * Same shape as the destination zone state, but holds the start tariff zones to choose from.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone

data class PurchaseTicketRequirementsTariffStartZoneState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val zones: List<TariffZone> = emptyList(),
)
