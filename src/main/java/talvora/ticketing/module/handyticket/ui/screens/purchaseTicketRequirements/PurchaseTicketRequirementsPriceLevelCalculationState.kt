/*
 * Holds the loading flag, error and tariff price level calculation results; defaults mean idle,
 * with no error or results.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResult

data class PurchaseTicketRequirementsPriceLevelCalculationState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val items: List<TariffPriceLevelCalculationResult> = emptyList(),
)
