package talvora.city.sdk.location.models

import talvora.city.sdk.location.models.poi.LocationPoiOpeningHours

/**
 * Detail representation of a parking object.
 *
 * @param identifier the unique identifier of the location.
 * @param title the title/name of the parking.
 * @param subtitle the additional text for parking.
 * @param coordinate the coordinate of the location.
 * @param category the category of the location.
 * @param distanceInKm the distance from the users current location.
 * @param locationColor the color used to display the location.
 * @param capacity how many vehicles fit in this parking lot
 * @param unassignedParking how many vehicles fit in this parking lot on unassigned parking spots
 * @param heightLimit maximum height allowed for vehicles
 * @param handicappedParkingSpace is there a designated handicapped parking space
 * @param handicappedToilet is there a designated handicapped toilet
 * @param lastChange date the parking lot was last changed
 * @param imageUrl to an image of the parking lot
 * this parameter may be NULL
 * @param openingHours the opening hours of the parking lot
 * @param address of the location object
 */
data class LocationParking(
    override val identifier: String,
    override val title: String,
    override val subtitle: String?,
    override val coordinate: LocationCoordinate,
    override val category: LocationCategory,
    override var distanceInKm: Double?,
    override var locationColor: String?,
    val capacity: Int?,
    val unassignedParking: Int?,
    val heightLimit: Double?,
    val handicappedParkingSpace: Boolean?,
    val handicappedToilet: Boolean?,
    val lastChange: String?,
    val imageUrl: String?,
    val openingHours: LocationPoiOpeningHours,
    val address: LocationAddress,
): ILocation
