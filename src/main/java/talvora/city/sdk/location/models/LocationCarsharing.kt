package talvora.city.sdk.location.models

import talvora.city.sdk.location.models.carsharing.LocationCarsharingAddress
import talvora.city.sdk.location.models.carsharing.LocationCarsharingVehicle

/**
 * Detail representation of a carsharing object.
 *
 * @param identifier the unique identifier of the location.
 * @param title the title/name of the carsharing.
 * @param subtitle the additional text for carsharing.
 * @param coordinate the coordinate of the location.
 * @param category the category of the location.
 * @param distanceInKm the distance from the users current location.
 * @param locationColor the color used to display the location.
 * @param description the description of the location
 * @param providerId internal identifier of the provider
 * @param isFixed can the vehicle be parked anywhere or does it need a designated parking spot
 * this parameter may be NULL
 * @param address of the location object
 * @param vehicleCount how many vehicles are at this location
 * @param vehicleAvailable how many vehicles are available at this location
 * this parameter may be NULL
 * @param vehicles available at this location
 * @param images available for this location
 * @param placeLink a link for more information about this place
 */
data class LocationCarsharing(
    override val identifier: String,
    override val title: String,
    override val subtitle: String?,
    override val coordinate: LocationCoordinate,
    override val category: LocationCategory,
    override var distanceInKm: Double?,
    override var locationColor: String?,
    val description: String?,
    val providerId: Int,
    val isFixed: Boolean?,
    val address: LocationCarsharingAddress?,
    val vehicleCount: Int?,
    val vehicleAvailable: Int?,
    val vehicles: List<LocationCarsharingVehicle>?,
    val images: List<String>?,
    val placeLink: String,
): ILocation
