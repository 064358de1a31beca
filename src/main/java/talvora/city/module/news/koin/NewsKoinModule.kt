/*
 * Wires the news feature into Koin: it includes the SDK module, shares one navigation service
 * instance and builds a new view model on each request.
 */
package talvora.city.module.news.koin

import talvora.city.module.news.NewsModuleNavigationService
import talvora.city.module.news.ui.screens.list.NewsListScreenViewModel
import talvora.city.module.news.ui.widgets.NewsShortListViewModel
import talvora.city.sdk.news.koin.koinTalvoraCitySdkNews
import org.koin.dsl.module

val koinTalvoraCityModuleNews = module {
    includes(koinTalvoraCitySdkNews)

    single<NewsModuleNavigationService> {
        NewsModuleNavigationService()
    }

    factory<NewsListScreenViewModel> {
        // get() resolves the city argument from the Koin graph.
        NewsListScreenViewModel(get())
    }

    factory<NewsShortListViewModel> {
        NewsShortListViewModel(get())
    }
}
