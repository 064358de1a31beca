package talvora.ticketing.module.handyticket.ui.screens.dashboard

import talvora.ticketing.sdk.handyticket.models.product.configuration.ProductConfiguration
import talvora.ticketing.sdk.handyticket.models.user.User

/**
 * DashboardState
 * Represents the state of the dashboard screen.
 */
data class DashboardState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val userLoading: Boolean = true,
    val userError: Throwable? = null,
    val user: User? = null,
    val activeTicketsLoading: Boolean = true,
    val activeTicketsError: Throwable? = null,
    val activeTickets: List<String> = emptyList(),
    val aboTicketsLoading: Boolean = true,
    val aboTicketsError: Throwable? = null,
    val aboTickets: List<String> = emptyList(),
    val availableTicketsLoading: Boolean = false,
    val availableTicketsError: Throwable? = null,
    val availableTicketsAsProductConfigurations: List<ProductConfiguration> = emptyList(),
    val showFavoriteTickets: Boolean = false,
    val favoriteTicketsLoading: Boolean = false,
    val favoriteTicketsError: Throwable? = null,
    val favoriteTickets: List<ProductConfiguration> = emptyList(),
)
