/*
 * Stores a user's trip preferences with every transport flag defaulting to true, and turns those
 * flags into the list of transport types a trip may include; route type, change speed and impaired
 * options are held but not read by getIncludedTypes.
 */
package talvora.city.trip.models

data class ClientTripSettings(
    val isSubwayPreferred: Boolean = true,
    val isTrainPreferred: Boolean = true,
    val isTramPreferred: Boolean = true,
    val isBusPreferred: Boolean = true,
    val isOtherPreferred: Boolean = true,
    val selectedRouteType: RouteType = RouteType.LEAST_WALKING,
    val selectedChangeSpeed: ChangeSpeed = ChangeSpeed.NORMAL,
    val impairedOptions: LocationImpairedOptions = LocationImpairedOptions()
) {
    /**
     * Builds the list in a fixed order (subway, train, tram, bus, other), adding a flag's group
     * only when that flag is set; no type appears in two groups, so the result has no duplicates.
     */
    fun getIncludedTypes(): List<TransportType> {
        val types = ArrayList<TransportType>()

        if (isSubwayPreferred) {
            types.addAll(listOf(TransportType.U_BAHN))
        }
        if (isTrainPreferred) {
            types.addAll(
                listOf(
                    TransportType.TRAIN_ICE,
                    TransportType.TRAIN_NATIONAL,
                    TransportType.TRAIN_REGIONAL,
                    TransportType.TRAIN_INTERNATIONAL,
                    TransportType.SHUTTLE_TRAIN,
                    TransportType.RAIL_REPLACEMENT_TRANSPORT
                )
            )
        }
        if (isTramPreferred) {
            types.addAll(listOf(TransportType.STRASSENBAHN))
        }
        if (isBusPreferred) {
            types.addAll(
                listOf(
                    TransportType.BUS,
                    TransportType.DIAL_A_BUS,
                    TransportType.REGIONAL_BUS,
                    TransportType.SCHNELL_BUS
                )
            )
        }
        if (isOtherPreferred) {
            types.addAll(
                listOf(
                    TransportType.OTHER,
                    TransportType.SEILBAHN,
                    TransportType.SHIP,
                    TransportType.TAXI
                )
            )
        }
        // Returns a read-only copy: with the defaults all sixteen types come back, and with every
        // flag false the list is empty.
        return types.toList()
    }
}
