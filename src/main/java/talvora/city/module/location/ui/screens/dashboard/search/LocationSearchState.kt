/*
 * Holds one immutable snapshot of the search screen: a loading flag, an optional error and the
 * found locations, all empty by default.
 */
package talvora.city.module.location.ui.screens.dashboard.search

import talvora.city.sdk.location.models.ILocation

internal data class LocationSearchState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val items: List<ILocation> = emptyList()
)
