/*
 * Holds a location's summary fields as an ILocation data class, and turns any ILocation into one
 * through from.
 */
package talvora.city.sdk.location.models

data class LocationShort(
    override val identifier: String,
    override val title: String,
    override val subtitle: String?,
    override val coordinate: LocationCoordinate,
    override val category: LocationCategory,
    override var distanceInKm: Double?,
    override var locationColor: String?
) : ILocation {
    companion object {
        /**
         * Copies each field's value at call time into a new object, so later reassigning
         * distanceInKm or locationColor on the copy leaves the source unchanged.
         */
        fun from(item: ILocation): LocationShort =
            LocationShort(
                item.identifier,
                item.title.orEmpty(),
                item.subtitle,
                item.coordinate,
                item.category,
                item.distanceInKm,
                item.locationColor
            )
    }
}
