/*
 * Loads the short list of locations, shows them as map markers and caches their distinct
 * categories. fetchAndDisplayLocations resets the map, then fills the state and the category cache
 * from a background coroutine. stateCategories reads that cache back reactively for the UI.
 */
package talvora.city.module.location.ui.screens.dashboard

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.module.location.services.LocationCategoryCacheService
import talvora.city.module.location.services.LocationMapService
import talvora.city.sdk.location.talvoraLocation
import talvora.city.sdk.location.models.LocationCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LocationDashboardViewModel(
    val city: TalvoraCity,
    val userFeedbackService: UserFeedbackService,
    val locationMapServices: LocationMapService,
    val locationCategoryCacheService: LocationCategoryCacheService,
) : ViewModel() {

    val state = MutableStateFlow(LocationDashboardState())
    /**
     * A null value in the cache becomes an empty list. The upstream stays collected for 5 seconds
     * after the last subscriber leaves, so brief gaps such as a rotation don't restart it.
     */
    val stateCategories: StateFlow<List<LocationCategory>> = locationCategoryCacheService.store.getAsFlow()
        .map { it ?: listOf() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    fun fetchAndDisplayLocations(context: Context) {

        // Old markers are cleared and the map returns home before the request, so stale locations
        // are not shown while loading.
        locationMapServices.setMapMarkers(listOf(), updateCamera = true)
        locationMapServices.moveToHomePosition()

        viewModelScope.launch(Dispatchers.IO) {
            state.emit(state.value.copy(true))
            city.talvoraLocation.location.getLocationShortList().fold({
                locationMapServices.setMapMarkers(it, updateCamera = true)

                // For example, locations whose category ordinals are 3, 1 and 3 yield the
                // categories in order [1, 3].
                val categories = it.map { it.category }.distinct().sortedBy { it.ordinal }
                locationCategoryCacheService.store.save(categories)

                state.emit(state.value.copy(false, null))
            }, {
                Log.e("LocationDashboard", it.toString())
                // On failure, the error is kept in the state as well as shown through the
                // snackbar.
                state.emit(state.value.copy(false, it))
                userFeedbackService.showSnackbar("Fehler")
            })
        }


    }


}
