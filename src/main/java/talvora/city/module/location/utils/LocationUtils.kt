/*
 * Formats a distance in metres: null gives "0m", 1500 gives "1.5 km" with the default locale's
 * decimal separator, and exactly 1000 stays "1000 m".
 */
package talvora.city.module.location.utils

object LocationUtils {
    fun getFormattedDistance(distance: Int?): String {
        if (distance == null) {
            return "0m"
        }
        val distanceKm = distance.toFloat() / 1000
        return if (distance > 1000) {
            "${"%.01f".format(distanceKm)} km"
        } else {
            "$distance m"
        }
    }
}
