/*
 * Holds the loading flag, error and loaded product configuration, which stays null until one is
 * set.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import talvora.ticketing.sdk.handyticket.models.product.configuration.ProductConfiguration

data class PurchaseTicketRequirementsState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val productConfiguration: ProductConfiguration? = null,
)
