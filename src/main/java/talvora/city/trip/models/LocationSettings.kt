/*
 * Holds trip-planning preferences in an immutable data class. Change speed and route type have
 * defaults, and every other field must be given when it is constructed.
 */
package talvora.city.trip.models

data class LocationSettings(val changeSpeed: ChangeSpeed = ChangeSpeed.NORMAL,
                            val routeType: RouteType = RouteType.LEAST_TIME,
                            val useAlternativeStopsByFoot: Boolean,
                            val maximumWalkingTime: Float,
                            val impairedOptions: LocationImpairedOptions,
                            val preferredTransportType: LocationPreferredTransportType,
                            val includedMeans: Boolean,
                            val realDesc: Float)
