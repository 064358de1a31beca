/*
 * Wraps a TabBannerApiService in a single TabBannerService that is created with the
 * TalvoraTabBanner and shared by everyone who reads tabBanner.
 */
package talvora.city.tab_banner

import com.talvora.city.services.TalvoraCity
import talvora.city.tab_banner.services.TabBannerService
import talvora.city.tab_banner.services.api.TabBannerApiService

class TalvoraTabBanner(
    private val city: TalvoraCity,
    private val tabBannerApiService: TabBannerApiService
) {
    val tabBanner = TabBannerService(tabBannerApiService)
}
