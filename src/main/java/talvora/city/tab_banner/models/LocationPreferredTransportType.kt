/*
 * Pairs a line with included types, which default to TransportType.EVERY_TRANSPORT_TYPE when the
 * constructor gets none.
 */
package talvora.city.tab_banner.models

data class LocationPreferredTransportType(
    val line: LocationPreferredTransportLine,
    val includedTypes: TransportType = TransportType.EVERY_TRANSPORT_TYPE
)
