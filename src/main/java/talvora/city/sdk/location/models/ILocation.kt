/*
 * Shared contract for locations: read-only identity, texts, coordinate and category, plus mutable
 * distanceInKm and locationColor that holders may set later.
 */
package talvora.city.sdk.location.models

interface ILocation {
    val identifier : String
    val title : String?
    val subtitle : String?
    val coordinate : LocationCoordinate
    val category : LocationCategory
    var distanceInKm : Double?
    var locationColor : String?
}
