/*
 * Koin definitions wiring the city, the Retrofit API service and the traffic classes together.
 */
package talvora.city.sdk.traffic.koin

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.traffic.TalvoraTraffic
import talvora.city.sdk.traffic.services.TrafficService
import talvora.city.sdk.traffic.services.api.RetrofitTrafficApiService
import talvora.city.sdk.traffic.services.api.TrafficApiService

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCitySdkTraffic: Module = module {

   // One TalvoraTraffic per Koin container; needs a TalvoraCity defined in the same graph.
   single {
      TalvoraTraffic(
        get<TalvoraCity>(),
        get<TrafficApiService>()
      )
   }
   single {
      TrafficService(get<TrafficApiService>())
   }
   // A factory, so TalvoraTraffic and the TrafficService single each receive their own Retrofit
   // service; androidContext() needs Koin started with an Android context.
   factory<TrafficApiService> {
     val city = get<TalvoraCity>()
        RetrofitTrafficApiService(
          context = androidContext(),
          city = city
        )
   }
}
