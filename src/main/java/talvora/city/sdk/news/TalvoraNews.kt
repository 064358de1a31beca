package talvora.city.sdk.news

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.news.services.NewsService
import talvora.city.sdk.news.services.api.RetrofitNewsApiService

/**
 * The entry point in the sdk, which returns sub classes for all available services, to fetch specific data.
 *
 * @param city (Required) A [TalvoraCity] instance.
 */
class TalvoraNews(private val city: TalvoraCity) {

    /**
     * Returns the [NewsService] instance.
     */
    val news = NewsService(RetrofitNewsApiService(city))
}
