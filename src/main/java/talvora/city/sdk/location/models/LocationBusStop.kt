/*
 * Models a bus stop as an ILocation with a non-null title and an extra LocationBusStopPlace; data
 * class equality compares every constructor field.
 */
package talvora.city.sdk.location.models

data class LocationBusStop
(
    override val identifier : String,
    override val title : String,
    override val subtitle: String?,
    override val coordinate: LocationCoordinate,
    override val category : LocationCategory,
    override var distanceInKm : Double?,
    override var locationColor: String?,
    val place : LocationBusStopPlace
) : ILocation
