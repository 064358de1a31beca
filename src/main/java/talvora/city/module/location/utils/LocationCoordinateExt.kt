/*
 * Converts the SDK location coordinate into the services Coordinate type, passing latitude then
 * longitude.
 */
package talvora.city.module.location.utils

import talvora.city.sdk.location.models.LocationCoordinate
import talvora.mobile.services.models.models.Coordinate

fun LocationCoordinate.toCoordinate(): Coordinate {
    return Coordinate(this.latitude, this.longitude)
}
