/*
 * Exposes a key-value store that holds the list of location categories under one fixed key, for
 * other code to read and write.
 */
package talvora.city.module.location.services

import com.talvora.city.services.keyValueStore.KeyValueStoreService
import talvora.city.sdk.location.models.LocationCategory
import talvora.libs.networking.jsonParsing.JsonParsingServiceUtils

class LocationCategoryCacheService {
    val store: KeyValueStoreService<List<LocationCategory>> = KeyValueStoreService(
        key = "module_location_category_cache",
        type = JsonParsingServiceUtils.getType<List<LocationCategory>>()
    )
}
