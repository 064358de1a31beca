/*
 * Wires the tab banner feature into Koin: TalvoraTabBanner and TabBannerService are singletons
 * whose TabBannerApiService comes from the factory below.
 */
package talvora.city.tab_banner.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.tab_banner.TalvoraTabBanner
import talvora.city.tab_banner.services.TabBannerService
import talvora.city.tab_banner.services.api.RetrofitTabBannerApiService
import talvora.city.tab_banner.services.api.TabBannerApiService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCitySdkTabBanner: Module = module {
    single {
        TalvoraTabBanner(
            get<TalvoraCity>(),
            get<TabBannerApiService>()
        )
    }

    single {
        val tabBannerApiService: TabBannerApiService = get()
        TabBannerService(tabBannerApiService)
    }

    // A factory, so each singleton above gets its own instance; androidContext() needs Koin to be
    // started with an Android context.
    factory<TabBannerApiService> {
        val city = get<TalvoraCity>()
        RetrofitTabBannerApiService(androidContext(), city)
    }
}
