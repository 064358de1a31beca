/*
 * Immutable screen state for tariff zones: a loading flag, an optional error and the zones, empty
 * by default.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone

data class PurchaseTicketRequirementsTariffViaZoneState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val zones: List<TariffZone> = emptyList()
)
