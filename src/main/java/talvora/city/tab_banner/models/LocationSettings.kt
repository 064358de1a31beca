/*
 * Groups route options; only changeSpeed and routeType have defaults, so every other field,
 * including both Any values, must be passed.
 */
package talvora.city.tab_banner.models

data class LocationSettings(
    val changeSpeed: ChangeSpeed = ChangeSpeed.NORMAL,
    val routeType: RouteType = RouteType.LEAST_TIME,
    val useAlternativeStopsByFoot: Boolean,
    val maximumWalkingTime: Any,
    val impairedOptions: LocationImpairedOptions,
    val preferredTransportType: LocationPreferredTransportType,
    val includedMeans: Boolean,
    val realDesc: Any
)
