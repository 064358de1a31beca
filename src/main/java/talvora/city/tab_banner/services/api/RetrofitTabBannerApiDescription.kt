/*
 * Declares the tab banner HTTP endpoints that Retrofit turns into an implementation. Each suspend
 * call yields a NetworkResponse that holds either the decoded body or an ApiError.
 */
package talvora.city.tab_banner.services.api

import talvora.city.tab_banner.models.Banner
import talvora.city.tab_banner.models.BannerType
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

import retrofit2.http.GET
import retrofit2.http.Path

internal interface RetrofitTabBannerApiDescription {

    @GET("api/v2.0/tab-banner")
    suspend fun getActiveBannerList(): NetworkResponse<List<Banner>, ApiError>

    @GET("api/v2.0/tab-banner/types")
    suspend fun getBannerTypes(): NetworkResponse<List<BannerType>, ApiError>

    @GET("api/v2.0/tab-banner/{tabIdentifier}")
    suspend fun getActiveBannerForIdentifier(@Path("tabIdentifier") bannerIdentifier: String): NetworkResponse<Banner?, ApiError>
}
