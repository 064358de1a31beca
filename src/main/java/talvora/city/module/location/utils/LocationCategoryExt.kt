/*
 * Maps each location category to a localized title from string resources and to a drawable id for
 * its icon. Both mappings end in an else fallback, so every category gets some title and icon.
 */
package talvora.city.module.location.utils

import android.content.Context
import androidx.annotation.DrawableRes
import talvora.city.module.location.R
import talvora.city.sdk.location.models.LocationCategory

/**
 * Picks a string resource id first, then makes one getString call. For example, PARKING selects
 * location_title_parking and returns that text in the context's locale.
 */
fun LocationCategory.getDisplayName(context: Context): String = context.getString(
  when (this) {
    LocationCategory.CURRENT_LOCATION -> R.string.location_title_current_location
    LocationCategory.ALL_FAVORITE -> R.string.location_title_my_favorites
    LocationCategory.TRANSPORT_STOP -> R.string.location_title_stop
    LocationCategory.TRANSPORT_ADDRESS -> R.string.location_title_address
    LocationCategory.TRANSPORT_STREET -> R.string.location_title_street
    LocationCategory.TRANSPORT_POI -> R.string.location_title_poi
    LocationCategory.TRANSPORT_BIKE -> R.string.location_title_bike
    LocationCategory.TRANSPORT_SCOOTER -> R.string.location_title_scooter
    LocationCategory.CARSHARING -> R.string.location_title_carsharing
    LocationCategory.BUS_LIVE -> R.string.location_title_bus
    LocationCategory.NEU_SW -> R.string.location_title_title_neu_sw
    LocationCategory.PARKING -> R.string.location_title_parking
    LocationCategory.RECYCLING -> R.string.location_title_recycling
    LocationCategory.CHARGING_STATION -> R.string.location_title_charging_station
    LocationCategory.SURROUNDING_AREA -> R.string.location_title_surrounding_area
    LocationCategory.EVENT_LOCATION -> R.string.location_title_event
    LocationCategory.FAMILY -> R.string.location_title_family
    LocationCategory.SPORTS_CLUB -> R.string.location_title_sports_club
    // TRIP_LINE_MARKER and UNKNOWN share the unknown title, the same one the else branch gives any
    // category not listed.
    LocationCategory.TRIP_LINE_MARKER -> R.string.location_title_unknown
    LocationCategory.UNKNOWN -> R.string.location_title_unknown
    else -> R.string.location_title_unknown
  },
)

@DrawableRes
@Suppress("ComplexMethod")
fun LocationCategory.getIconRes(): Int = when(this) {
  LocationCategory.CURRENT_LOCATION -> R.drawable.ic_my_location
  // This star icon comes from the design-system library's resources, not from this module's R.
  LocationCategory.ALL_FAVORITE -> com.talvora.libs.designsystem.R.drawable.ic_star_24pt
  LocationCategory.TRANSPORT_STOP -> R.drawable.ic_transport_stop_24pt
  LocationCategory.TRANSPORT_ADDRESS -> R.drawable.map_solid
  LocationCategory.TRANSPORT_STREET -> R.drawable.map_marked_alt_solid
  LocationCategory.TRANSPORT_POI -> R.drawable.map_pin_solid
  // NEU_SW, RECYCLING and SURROUNDING_AREA all share the globe icon.
  LocationCategory.NEU_SW -> R.drawable.globe_europe_solid
  LocationCategory.PARKING -> R.drawable.ic_parking_boxed_24px
  LocationCategory.RECYCLING -> R.drawable.globe_europe_solid
  LocationCategory.CHARGING_STATION -> R.drawable.charging_station_solid
  LocationCategory.SURROUNDING_AREA -> R.drawable.globe_europe_solid
  LocationCategory.EVENT_LOCATION -> R.drawable.map_pin_solid
  LocationCategory.FAMILY -> R.drawable.baby_carriage_solid
  LocationCategory.SPORTS_CLUB -> R.drawable.map_pin_solid
  LocationCategory.TRIP_LINE_MARKER -> R.drawable.map_pin_solid
  // TRANSPORT_BIKE, TRANSPORT_SCOOTER, CARSHARING and BUS_LIVE have titles but no icon branch
  // here. They fall through to else and get map_pin_solid, like UNKNOWN.
  LocationCategory.UNKNOWN -> R.drawable.map_pin_solid
  else -> R.drawable.map_pin_solid
}
