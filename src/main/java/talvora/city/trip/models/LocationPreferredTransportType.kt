package talvora.city.trip.models

/**
 * The attributes of preferred transport lines to be used.
 *
 * @param line The required type.
 * @param includedTypes The included transportation types.
 */
data class LocationPreferredTransportType(
    val line: LocationPreferredTransportLine,
    val includedTypes: List<TransportType> = listOf(
        TransportType.RAIL_REPLACEMENT_TRANSPORT,
        TransportType.BUS,
        TransportType.TRAIN_NATIONAL,
        TransportType.TRAIN_REGIONAL,
        TransportType.TRAIN_INTERNATIONAL,
        TransportType.TRAIN_ICE,
        TransportType.DIAL_A_BUS,
        TransportType.REGIONAL_BUS,
        TransportType.SCHNELL_BUS,
        TransportType.SEILBAHN,
        TransportType.SHUTTLE_TRAIN,
        TransportType.SHIP,
        TransportType.STADTBAHN,
        TransportType.STRASSENBAHN,
        TransportType.S_BAHN,
        TransportType.TAXI,
        TransportType.OTHER
    )
)
