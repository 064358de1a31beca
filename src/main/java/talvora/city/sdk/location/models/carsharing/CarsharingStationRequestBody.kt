/*
 * The request body of the car-sharing station search: the stations around a coordinate, optionally
 * within a radius, of one vehicle class and free between a start and an end time.
 */
package talvora.city.sdk.location.models.carsharing

import talvora.city.sdk.location.models.LocationCoordinate

data class CarsharingStationRequestBody(
    val coordinate: LocationCoordinate,
    val radius: Int?,
    val vehicleClassId: Int?,
    val startTime: String?,
    val endTime: String?,
)
