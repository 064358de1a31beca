package talvora.city.sdk.location.models.poi

/**
 * Defines the opening hour information of the POI item.
 */
data class LocationPoiOpeningHours(
    var isOpen: Boolean? = null,
    var weekDays: List<LocationPoiWeekDay>? = null
)
