package talvora.city.sdk.location.models.poi

/**
 * Defines a LocationPoiWeekDay
 */
data class LocationPoiWeekDay(var weekName: String?, var periods: List<String>?)
