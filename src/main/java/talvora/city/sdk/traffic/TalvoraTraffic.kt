/*
 * Entry point holding the traffic API service and a traffic service built from it.
 */
package talvora.city.sdk.traffic

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.traffic.services.TrafficService
import talvora.city.sdk.traffic.services.api.TrafficApiService

public class TalvoraTraffic(
  private val city: TalvoraCity,
  private val trafficApiService: TrafficApiService
) {

  /**
   * Built once per TalvoraTraffic, so it is a different instance from the TrafficService single in
   * the Koin module.
   */
  val traffic: TrafficService = TrafficService(trafficApiService)
}
