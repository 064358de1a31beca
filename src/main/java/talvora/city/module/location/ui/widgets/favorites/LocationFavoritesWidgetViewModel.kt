/*
 * Turns the favorite-location flow from LocationFavoriteService into a StateFlow that the
 * favorites widget can observe. The flow's lifetime is tied to this view model's scope.
 */
package talvora.city.module.location.ui.widgets.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.module.location.services.LocationFavoriteService
import talvora.city.sdk.location.models.LocationShort
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class LocationFavoritesWidgetViewModel(
    private val talvoraCity: TalvoraCity,
    private val locationFavoriteService: LocationFavoriteService,
) : ViewModel() {

    /**
     * Starts with an empty list until the service emits. Collection stays active for 5000 ms after
     * the last subscriber leaves, so a short gap does not restart the upstream flow.
     */
    val stateFavoriteList: StateFlow<List<LocationShort>> = locationFavoriteService.favoriteListFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
}
