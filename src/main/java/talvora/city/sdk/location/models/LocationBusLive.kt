/*
 * Holds a live bus as an ILocation read through Moshi; the JSON "id" fills identifier, the JSON
 * "identifier" fills busIdentifier, and "delay" and "delayEnum" fill delayTime and delayType.
 */
package talvora.city.sdk.location.models

import com.squareup.moshi.Json

/**
 * Title is non-null here, narrowing the nullable title declared by ILocation.
 */
data class LocationBusLive
(
    @Json(name = "id")
    override val identifier : String,
    override val title : String,
    override val subtitle : String?,
    override val coordinate : LocationCoordinate,
    override val category : LocationCategory,
    override var distanceInKm : Double?,
    override var locationColor : String?,

    @Json(name = "delay")
    val delayTime : String,

    @Json(name = "delayEnum")
    val delayType : DelayType,
    val wifi : Boolean?,
    @Json(name = "identifier")
    val busIdentifier : String,
    val transportNumber : String?,
    val destination : String?

) : ILocation
