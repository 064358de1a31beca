/*
 * Holds the loading flag, error and offered destination tariff zones; defaults mean idle, with no
 * zones.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone

data class PurchaseTicketRequirementsTariffDestZoneState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val zones: List<TariffZone> = emptyList(),
)
