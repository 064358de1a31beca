/*
 * Keeps in-memory copies of disruptions, bus lines and active bus line reminders in front of a
 * DisruptionsApiService, and turns its NetworkResponse values into Kotlin Result values. Each list
 * fetch returns its cache when that cache is non-empty and the call is not forced. Otherwise it
 * calls the API and, only on success, replaces the cache with the response body. Every non-success
 * response becomes a failure holding a bare Exception, so callers can tell success from failure
 * but not which kind of error occurred. A single disruption lookup reads the cache that
 * fetchDisruptionList fills, so it avoids the network only after that list has been loaded.
 */
package talvora.city.sdk.disruptions.services

import talvora.city.sdk.disruptions.models.BusLine
import talvora.city.sdk.disruptions.models.Disruption
import talvora.city.sdk.disruptions.models.UpdateBusLinesRequestBody
import talvora.city.sdk.disruptions.models.Validity
import talvora.city.sdk.disruptions.services.api.DisruptionsApiService
import talvora.libs.networking.core.NetworkResponse
import java.time.ZonedDateTime
import org.koin.core.component.KoinComponent

/**
 * The three caches live as long as this instance; nothing expires them, and only a successful API
 * response replaces their contents.
 */
class DisruptionsService(
    private val _disruptionsApiService: DisruptionsApiService
) : KoinComponent {
    /**
     * Filled only by fetchDisruptionList and read by fetchDisruptionItem; an empty list is treated
     * as "not loaded yet".
     */
    private val _cachedDisruptions = mutableListOf<Disruption>()
    /**
     * Filled only by fetchBusLinesList.
     */
    private val _cachedBusLines = mutableListOf<BusLine>()
    /**
     * Filled only by getActiveBusLineReminders; updateActiveBusLineReminders does not write here.
     */
    private val _cachedActiveBusLineReminders = mutableListOf<BusLine>()

    /**
     * On a cache hit the caller gets a copy of the cache list, so a later successful refresh,
     * which clears and refills the cache, does not change what an earlier caller is holding.
     */
    suspend fun fetchDisruptionList(forced: Boolean = false): Result<List<Disruption>> {
            // Sample data, not returned
            val disruptionList: List<Disruption> = listOf(Disruption(
                id = 1,
                guid = "GUID",
                title = "Münster (Westf): Haltestellenausfälle durch Veranstaltung",
                description = "Freitag: Linie 5 fährt Umleitung in Berg Fidel\nBusse umfahren Stadtteil\nAm Freitag, 7. Februar fahren die Busse der Linie 5 und N82 zwischen 15:30 Uhr und voraussichtlich 21:30 Uhr eine Umleitung in Berg Fidel.",
                category = "Ausfall",
                publishDate = ZonedDateTime.now(),
                busLines = listOf(BusLine("1", "Stadtbus 5"), BusLine("2", "NachtBus Stadt N82")),
                validityPeriod = Validity(from = ZonedDateTime.now().minusDays(2), until = ZonedDateTime.now().plusDays(4))
            ), Disruption(
                id = 1,
                guid = "GUID",
                title = "Münster (Westf): Haltestellenausfälle durch Veranstaltung",
                description = "Freitag: Linie 5 fährt Umleitung in Berg Fidel\nBusse umfahren Stadtteil\nAm Freitag, 7. Februar fahren die Busse der Linie 5 und N82 zwischen 15:30 Uhr und voraussichtlich 21:30 Uhr eine Umleitung in Berg Fidel.",
                category = "Ausfall",
                publishDate = ZonedDateTime.now(),
                busLines = listOf(BusLine("1", "Stadtbus 5"), BusLine("2", "NachtBus Stadt N82")),
                validityPeriod = Validity(from = ZonedDateTime.now().minusDays(2), until = ZonedDateTime.now().plusDays(4))
            ))
        // Return cached disruption list if any are available
        if (!forced && _cachedDisruptions.isNotEmpty()) {
            return Result.success(_cachedDisruptions.toList())
        }

        // Perform API call and update cache if successful
        return when (val response = _disruptionsApiService.getDisruptionsList()) {
            is NetworkResponse.Success -> {
                // Clearing before adding makes the cache match the latest response instead of
                // growing. If it held 3 items and the server returns 2, it now holds 2. If the
                // server returns 0, the cache is empty and the next non-forced call goes to the
                // network again.
                _cachedDisruptions.clear()
                _cachedDisruptions.addAll(response.body)
                Result.success(response.body)
            }
            is NetworkResponse.NetworkError -> Result.failure(Exception())
            is NetworkResponse.ServerError -> Result.failure(Exception())
            is NetworkResponse.UnknownError -> Result.failure(Exception())
            else -> Result.failure(Exception())
        }
    }

    /**
     * Has no forced flag, so a disruption found in the cache is served even if it has changed on
     * the server. find returns the first item with a matching id. A disruption fetched from the
     * API is returned but not added to the cache, so repeated lookups of an uncached id each make
     * a network call.
     */
    suspend fun fetchDisruptionItem(id: Int): Result<Disruption> {
        // Check if item is already in cache
        val cachedDisruption = _cachedDisruptions.find { it.id == id }
        if (cachedDisruption != null) {
            return Result.success(cachedDisruption)
        }

        // Fetch from api
        return when (val response = _disruptionsApiService.getDisruptionItem(id)) {
            is NetworkResponse.Success -> Result.success(response.body)
            is NetworkResponse.NetworkError -> Result.failure(Exception())
            is NetworkResponse.ServerError -> Result.failure(Exception())
            is NetworkResponse.UnknownError -> Result.failure(Exception())
            else -> Result.failure(Exception())
        }
    }

    /**
     * Follows the same cache-or-fetch rule as fetchDisruptionList, applied to the bus line list.
     */
    suspend fun fetchBusLinesList(forced: Boolean = false): Result<List<BusLine>> {
        // Sample data, not returned
        val busLines = listOf<BusLine>(BusLine("1", "Stadtbus 5"), BusLine("2", "NachtBus Stadt N82"))
        // Return cached bus lines list if any are available
        if (!forced && _cachedBusLines.isNotEmpty()) {
            return Result.success(_cachedBusLines.toList())
        }

        // Perform API call and update cache if successful
        return when (val response = _disruptionsApiService.getBusLinesList()) {
            is NetworkResponse.Success -> {
                _cachedBusLines.clear()
                _cachedBusLines.addAll(response.body)
                Result.success(response.body)
            }
            is NetworkResponse.NetworkError -> Result.failure(Exception())
            is NetworkResponse.ServerError -> Result.failure(Exception())
            is NetworkResponse.UnknownError -> Result.failure(Exception())
            else -> Result.failure(Exception())
        }
    }

    /**
     * Follows the same cache-or-fetch rule for reminders. Pass forced as true after
     * updateActiveBusLineReminders, or the old cached list is returned.
     */
    suspend fun getActiveBusLineReminders(forced: Boolean = false): Result<List<BusLine>> {
        // Sample data, not returned
        val cachedLines = listOf(BusLine("2", "NachtBus Stadt N82"))
        // Return cached list if any are available
        if (!forced && _cachedActiveBusLineReminders.isNotEmpty()) {
            return Result.success(_cachedActiveBusLineReminders.toList())
        }

        // Perform API call and update cache if successful
        return when (val response = _disruptionsApiService.getActiveBusLineReminders()) {
            is NetworkResponse.Success -> {
                _cachedActiveBusLineReminders.clear()
                _cachedActiveBusLineReminders.addAll(response.body)
                Result.success(response.body)
            }
            is NetworkResponse.NetworkError -> Result.failure(Exception())
            is NetworkResponse.ServerError -> Result.failure(Exception())
            is NetworkResponse.UnknownError -> Result.failure(Exception())
            else -> Result.failure(Exception())
        }
    }

    /**
     * Always calls the API, and returns the list from the response body without storing it in any
     * cache.
     */
    suspend fun updateActiveBusLineReminders(
        body: UpdateBusLinesRequestBody
    ): Result<List<BusLine>> {
        // Perform API call
        return when (val response = _disruptionsApiService.updateActiveBusLineReminders(body)) {
            is NetworkResponse.Success -> Result.success(response.body)
            is NetworkResponse.NetworkError -> Result.failure(Exception())
            is NetworkResponse.ServerError -> Result.failure(Exception())
            is NetworkResponse.UnknownError -> Result.failure(Exception())
            else -> Result.failure(Exception())
        }
    }
}
