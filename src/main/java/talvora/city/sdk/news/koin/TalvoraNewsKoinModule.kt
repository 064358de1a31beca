/*
 * Registers one shared TalvoraNews, built from the TalvoraCity that Koin resolves.
 */
package talvora.city.sdk.news.koin

import talvora.city.sdk.news.TalvoraNews
import org.koin.dsl.module

val koinTalvoraCitySdkNews = module {
    single { TalvoraNews(get()) }
}
