/*
 * Input for a tariff query: start, destination and via zones, passenger types and validity start,
 * all nullable.
 */
package talvora.ticketing.sdk.handyticket.models.tariff

import java.util.Calendar

data class TariffParameters(
    val tariffZoneStart: String?,
    val tariffZoneDest: String?,
    val tariffZoneVia: String?,
    val passengerTypes: List<TariffPassengerType>?,
    val validFrom: Calendar?
)
