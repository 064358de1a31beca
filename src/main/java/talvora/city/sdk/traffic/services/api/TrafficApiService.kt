/*
 * Abstracts the network-plan request so TrafficService can work with the Retrofit client or any
 * other implementation; results arrive as NetworkResponse values.
 */
package talvora.city.sdk.traffic.services.api

import talvora.city.sdk.traffic.models.NetworkPlanItem
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface TrafficApiService {
    suspend fun getNetworkPlanList(): NetworkResponse<List<NetworkPlanItem>, ApiError>
}
