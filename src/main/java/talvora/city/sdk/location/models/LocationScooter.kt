/*
 * Describes one rentable scooter as an ILocation data class, adding reservation state, range, fuel
 * level and pricing.
 */
package talvora.city.sdk.location.models

/**
 * Scooter fields are non-null and have no defaults, so every constructor call must supply all of
 * them.
 */
data class LocationScooter(
    override val identifier: String,
    override val title: String,
    override val subtitle: String?,
    override val coordinate: LocationCoordinate,
    override val category: LocationCategory,
    override var distanceInKm: Double?,
    override var locationColor: String?,
    val isReserved: Boolean,
    val pricingPlanId: String,
    val rentalAndroid: String,
    val rentalIos: String,
    val rangeMeters: Int,
    val fuelPercent: Float,
    val priceUnlock: Float,
    val pricePerMinute: Float
) : ILocation
