/*
 * Immutable loading and error snapshot; null error means none recorded.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

data class ActiveTicketsHorizontalScrollViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null
)
