/*
 * Describes the network-plan HTTP endpoint; Retrofit generates the client that
 * RetrofitTrafficApiService forwards to.
 */
package talvora.city.sdk.traffic.services.api

import talvora.city.sdk.traffic.models.NetworkPlanItem
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.GET

interface RetrofitTrafficApiDescription {
    /**
     * The leading slash resolves against the host root, so any path in the base URL is dropped.
     */
    @GET("/api/v1.0/traffic/network-plan")
    suspend fun getNetworkPlanList(): NetworkResponse<List<NetworkPlanItem>, ApiError>
}
