/*
 * Loads the traffic network-plan list through a TrafficApiService and keeps the last successful
 * result in memory, so repeated calls can be answered without a request. fetchNetworkPlans is the
 * cached path: unless forced, a non-empty cache is returned directly; otherwise a successful
 * response replaces the cache and any other response becomes a failure. getMockData uses neither
 * the API nor the cache.
 */
package talvora.city.sdk.traffic.services

import talvora.city.sdk.traffic.models.NetworkPlanItem
import talvora.city.sdk.traffic.services.api.TrafficApiService
import talvora.libs.networking.core.NetworkResponse
import kotlinx.coroutines.delay

class TrafficService(private val _trafficApiService: TrafficApiService) {
    /**
     * Shared by every call on this instance and returned as a copy, so a later successful fetch
     * does not change a list a caller already holds. A failed fetch leaves it untouched.
     */
    private val _cachedNetworkPlans = arrayListOf<NetworkPlanItem>()

    suspend fun fetchNetworkPlans(forced: Boolean = false): Result<List<NetworkPlanItem>> {
        // Emptiness doubles as "not loaded": if the server returned an empty list, the next
        // non-forced call requests again instead of serving the cache.
        if (forced.not() && _cachedNetworkPlans.isNotEmpty()) {
            return Result.success(_cachedNetworkPlans.toList())
        }

        return when (val response = _trafficApiService.getNetworkPlanList()) {
            is NetworkResponse.Success -> {
                // Clearing before addAll replaces rather than appends; a cache of 3 items and a
                // response of 2 leaves exactly 2.
                _cachedNetworkPlans.clear()
                _cachedNetworkPlans.addAll(response.body)

                Result.success(_cachedNetworkPlans.toList())
            }
            is NetworkResponse.NetworkError,
            is NetworkResponse.ServerError,
            is NetworkResponse.UnknownError -> {
                // Every non-success response maps to a plain Exception with no message, so callers
                // cannot tell network, server and unknown errors apart.
                Result.failure(Exception())
            }
            else -> {
                Result.failure(Exception())
            }
        }
    }

    suspend fun getMockData(): Result<List<NetworkPlanItem>> {
        // Suspends about three seconds, then returns four fixed items; two of them share id 789.
        delay(3000)
        return Result.success(listOf(
            NetworkPlanItem(123, "Liniennetzplan", "Die Linien sind die Bahnstrecken", "https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.bvg.de%2Fde%2Fverbindungen%2Fnetzplaene-und-linien&psig=AOvVaw3immmVxtXhgznHiqhIltVE&ust=1734189437665000&source=images&cd=vfe&opi=89978449&ved=0CBQQjRxqFwoTCOihoLiFpYoDFQAAAAAdAAAAABAE","https://www.pariscityvision.com/library/image/7397.jpg","Monday", "Friday", "07:00", "19:00", "", "", false),
            NetworkPlanItem(456, "Liniennetzplan", "Die Linien sind die Bahnstrecken", "https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.bvg.de%2Fde%2Fverbindungen%2Fnetzplaene-und-linien&psig=AOvVaw3immmVxtXhgznHiqhIltVE&ust=1734189437665000&source=images&cd=vfe&opi=89978449&ved=0CBQQjRxqFwoTCOihoLiFpYoDFQAAAAAdAAAAABAE","https://www.pariscityvision.com/library/image/7397.jpg","Monday", "Friday", "07:00", "19:00", "", "", false),
            NetworkPlanItem(789, "Liniennetzplan", "Die Linien sind die Bahnstrecken", "https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.bvg.de%2Fde%2Fverbindungen%2Fnetzplaene-und-linien&psig=AOvVaw3immmVxtXhgznHiqhIltVE&ust=1734189437665000&source=images&cd=vfe&opi=89978449&ved=0CBQQjRxqFwoTCOihoLiFpYoDFQAAAAAdAAAAABAE","https://www.pariscityvision.com/library/image/7397.jpg","Monday", "Friday", "07:00", "19:00", "", "", false),
            NetworkPlanItem(789, "Netzlinienplan", "Die Linien sind die Bahnstrecken", "https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.bvg.de%2Fde%2Fverbindungen%2Fnetzplaene-und-linien&psig=AOvVaw3immmVxtXhgznHiqhIltVE&ust=1734189437665000&source=images&cd=vfe&opi=89978449&ved=0CBQQjRxqFwoTCOihoLiFpYoDFQAAAAAdAAAAABAE","https://www.pariscityvision.com/library/image/7397.jpg","Monday", "Friday", "07:00", "19:00", "", "", false)
        ))
    }
}
