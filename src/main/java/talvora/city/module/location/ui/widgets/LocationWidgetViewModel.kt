/*
 * Exposes cached location categories to a widget, both as a state flow for Compose and as a direct
 * read. fetchLocationCategories fills the cache service's store, and the flow then emits the new
 * list.
 */
package talvora.city.module.location.ui.widgets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.module.location.services.LocationCategoryCacheService
import talvora.city.sdk.location.talvoraLocation
import talvora.city.sdk.location.models.LocationCategory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LocationWidgetViewModel(
    private val talvoraCity: TalvoraCity,
    private val locationCategoryCacheService: LocationCategoryCacheService
) : ViewModel() {
    /**
     * A null cache value becomes an empty list, and sharing stops five seconds after the last
     * collector leaves, so short gaps keep the upstream alive.
     */
    val stateCategories: StateFlow<List<LocationCategory>> = locationCategoryCacheService.store.getAsFlow().map { result -> result ?: emptyList() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Synchronous snapshot of the store, empty when nothing is cached.
     */
    fun getCategories(): List<LocationCategory> {
        return locationCategoryCacheService.store.get() ?: emptyList()
    }

    fun fetchLocationCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            val getLocationShortListResult = talvoraCity.talvoraLocation.location.getLocationShortList()
            // On failure nothing is saved, so the previous cache stays and no error reaches
            // callers.
            if (getLocationShortListResult.isSuccess) {
                // Caches the distinct categories, leaving out transport stops
                val categories = getLocationShortListResult.getOrThrow().filter { location -> location.category != LocationCategory.TRANSPORT_STOP }.map { location -> location.category }.distinct()
                locationCategoryCacheService.store.save(categories)
            }
        }
    }
}
