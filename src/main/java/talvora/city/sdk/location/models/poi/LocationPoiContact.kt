package talvora.city.sdk.location.models.poi

/**
 * Defines the contact information of the POI item.
 */
data class LocationPoiContact(
    var phone: String? = null,
    var mail: String? = null,
    var url: String? = null
    )
