/*
 * Groups the analytics and ping services for one city instance. Both services share a single API
 * client built from that city.
 */
package talvora.city.sdk.analytics

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.analytics.services.AnalyticsService
import talvora.city.sdk.analytics.services.PingService
import talvora.city.sdk.analytics.services.api.RetrofitAnalyticsApiService

class TalvoraAnalytics(private val talvoraCity: TalvoraCity) {

    private val apiService: RetrofitAnalyticsApiService = RetrofitAnalyticsApiService(talvoraCity)

    val analytics: AnalyticsService = AnalyticsService(apiService)

    val ping: PingService = PingService(apiService)
}
