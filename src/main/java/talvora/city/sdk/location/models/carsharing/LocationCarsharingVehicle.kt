package talvora.city.sdk.location.models.carsharing

/**
 * The model of a car with details.<br>
 * Fields id, displayName, licenseNumber are required.<br>
 * All fields, except must have fields, have default value;
 * other information can be null or not set.
 */
data class LocationCarsharingVehicle(
    /**
     * id of the vehicle
     */
    var id: String,

    /**
     * display name of the vehicle
     */
    var displayName: String,

    /**
     * vehicle's license number
     */
    var licenseNumber: String,
    var model: String? = "",
    var doorCount: Int? = null,
    var seatCount: Int? = null,
    var vehicleClass: String? = "",
    var emptyLoad: Double? = null,
    var payload: Double? = null,
    var height: Double? = null,
    var width: Double? = null,
    var length: Double? = null,
    var images: MutableList<String>? = null,
    var equipments: MutableList<String>? = null,

    var available: Boolean? = null,
    var price: Double? = null,

    var isElectroMobile: Boolean? = null,
    var isFreeFloating: Boolean? = null,

    var carbonDioxideEmission: Double? = null,
    var fuelLevel: Double? = null,
    var batteryLevel: Double? = null,
    var hint: MutableList<String>? = null,
    var shortManual: String? = null,

    var availabilityPeriods: Double? = null
)
