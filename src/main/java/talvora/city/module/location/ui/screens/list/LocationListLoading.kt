/*
 * The list screen's loads, run off the main thread. loadItems is the first load: it fills the list
 * and the map's markers, and for live buses, which move, goes on reloading both every 20 seconds for
 * as long as the screen's coroutine runs. reloadItems is the retry after a failed load: it loads
 * again and frames the map around the places found.
 */
package talvora.city.module.location.ui.screens.list

import talvora.city.module.location.services.LocationMapService
import talvora.city.sdk.location.models.LocationCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadItems(vm: LocationListViewModel) {
    vm.updateMapMarkers()
    if (vm.locationCategory == LocationCategory.BUS_LIVE) vm.updateLocationItemsContinuous()
}

internal suspend fun reloadItems(vm: LocationListViewModel, locationMapService: LocationMapService) {
    vm.getLocationItems().onSuccess { items ->
        withContext(Dispatchers.Main) {
            locationMapService.setMapMarkers(items)
        }
    }
}
