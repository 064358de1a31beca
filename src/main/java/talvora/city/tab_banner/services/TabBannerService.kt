/*
 * Fetches banners and banner types from the API service and keeps the last successful lists in
 * memory. Unforced calls return the cache when it holds anything. Successful banner-type fetches
 * are also published through a replaying flow. Any failure yields a bare exception and leaves the
 * caches unchanged.
 */
package talvora.city.tab_banner.services

import talvora.city.tab_banner.models.Banner
import talvora.city.tab_banner.models.BannerIdentifier
import talvora.city.tab_banner.models.BannerType
import talvora.city.tab_banner.services.api.TabBannerApiService
import talvora.libs.networking.core.NetworkResponse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.koin.core.component.KoinComponent

class TabBannerService(
    private val _tabBannerApiService: TabBannerApiService,
) : KoinComponent {
    /**
     * Returned as a copy, so a list a caller holds does not change on the next successful
     * refresh.
     */
    private val _cachedBanners = mutableListOf<Banner>()
    private val _cachedBannerTypes = mutableListOf<BannerType>()

    /**
     * A replay of one gives late collectors the latest banner-type list at once.
     */
    private val bannerTypesFlow = MutableSharedFlow<List<BannerType>>(replay = 1)

    suspend fun fetchBannerList(forced: Boolean = false): Result<List<Banner>> {
        // An empty cache counts as not loaded, so an empty server reply is fetched again next
        // time.
        if (!forced && _cachedBanners.isNotEmpty()) {
            return Result.success(_cachedBanners.toList())
        }

        val response = _tabBannerApiService.getActiveBannerList()
        return if (response is NetworkResponse.Success) {
            // Cleared only after success, so a failed call keeps the previous banners.
            _cachedBanners.clear()
            _cachedBanners.addAll(response.body)
            Result.success(_cachedBanners.toList())
        } else {
            Result.failure(Exception())
        }
    }

    /**
     * Not cached, so every call goes to the API.
     */
    suspend fun fetchActiveBannerByIdentifier(identifier: BannerIdentifier): Result<Banner?> {
        val response = _tabBannerApiService.getActiveBannerForIdentifier(identifier)
        return if (response is NetworkResponse.Success) {
            Result.success(response.body)
        } else {
            Result.failure(Exception())
        }
    }

    suspend fun fetchBannerTypes(forced: Boolean = false): Result<List<BannerType>> {
        if (!forced && _cachedBannerTypes.isNotEmpty()) {
            return Result.success(_cachedBannerTypes.toList())
        }

        val response = _tabBannerApiService.getBannerTypes()
        if (response is NetworkResponse.Success) {
            _cachedBannerTypes.clear()
            _cachedBannerTypes.addAll(response.body)
            // Emits the response list, which later cache clears do not touch.
            bannerTypesFlow.emit(response.body)

            return Result.success(_cachedBannerTypes.toList())
        } else {
            return Result.failure(Exception())
        }
    }

    suspend fun getBannerTypes(): SharedFlow<List<BannerType>> {
        // Each call refreshes; if that fails, the flow still replays the last good list, or
        // nothing if none has loaded.
        fetchBannerTypes(true)
        return bannerTypesFlow.asSharedFlow()
    }
}
