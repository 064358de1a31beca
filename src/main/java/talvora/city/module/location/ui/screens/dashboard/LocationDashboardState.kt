/*
 * Holds the location dashboard's loading flag and last fetch error.
 */
package talvora.city.module.location.ui.screens.dashboard

data class LocationDashboardState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
)
