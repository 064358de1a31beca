package talvora.city.module.location.ui.screens.list

import com.google.android.gms.maps.model.LatLng

import talvora.city.module.location.utils.SortingType
import talvora.city.sdk.location.models.ILocation

/**
 * Compose state
 */
data class LocationListState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val sortingType: SortingType = SortingType.ALPHABET,
    val ownLocation: LatLng? = null,
    val items: List<ILocation> = emptyList(),
)
