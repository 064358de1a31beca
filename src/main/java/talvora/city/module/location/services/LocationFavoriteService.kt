/*
 * Keeps favorite locations as one list in a key-value store and offers blocking reads plus flows
 * that follow the store. Each write launches a coroutine that reads the current list, changes it
 * and saves it whole, so a read made just after a write may still return the old list.
 */
package talvora.city.module.location.services

import com.talvora.city.services.keyValueStore.KeyValueStoreService
import talvora.city.sdk.location.models.LocationShort
import talvora.libs.networking.jsonParsing.JsonParsingServiceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocationFavoriteService {
    private val store = KeyValueStoreService<List<LocationShort>>(
        key = "TRIP_SAVED_SEARCHES",
        type = JsonParsingServiceUtils.getType<List<LocationShort>>()
    )
    private val writeMutex = Mutex()

    /**
     * An absent stored value becomes an empty list, so collectors never receive null.
     */
    val favoriteListFlow: Flow<List<LocationShort>> = store.getAsFlow().map { it ?: emptyList() }
    fun getIsFavoriteAsFlow(id: String): Flow<Boolean> = favoriteListFlow.map { it.any { loc -> loc.identifier == id } }

    fun getFavorites(): List<LocationShort> = store.get() ?: emptyList()

    fun saveFavorite(item: LocationShort) {
        CoroutineScope(Dispatchers.Default).launch { writeMutex.withLock {
            val finalList = store.get().orEmpty().toMutableList()
            // Appends without checking identifiers, so saving one twice keeps two entries, and
            // removeFavorite later drops every match.
            finalList.add(item)
            store.save(finalList)
        } }
    }

    fun removeFavorite(locationId: String) {
        CoroutineScope(Dispatchers.Default).launch { writeMutex.withLock {
            val finalList = store.get().orEmpty()
                .filter { it.identifier != locationId }
            store.save(finalList)
        } }
    }

    fun isFavorite(locationId: String): Boolean {
        return store.get().orEmpty().any { it.identifier == locationId }
    }
}
