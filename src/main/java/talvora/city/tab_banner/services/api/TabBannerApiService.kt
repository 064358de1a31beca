/*
 * Lets callers fetch tab banners without depending on Retrofit. Each method suspends and returns a
 * NetworkResponse carrying the result or an ApiError.
 */
package talvora.city.tab_banner.services.api

import talvora.city.tab_banner.models.Banner
import talvora.city.tab_banner.models.BannerIdentifier
import talvora.city.tab_banner.models.BannerType
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface TabBannerApiService {

    suspend fun getActiveBannerList(): NetworkResponse<List<Banner>, ApiError>

    suspend fun getBannerTypes(): NetworkResponse<List<BannerType>, ApiError>

    /**
     * A successful response may carry a null Banner for this identifier.
     */
    suspend fun getActiveBannerForIdentifier(identifier: BannerIdentifier): NetworkResponse<Banner?, ApiError>
}
