/*
 * Top-level tariff specification with its version strings, two ids and the fares it defines.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecification(
    val version: String,
    val kvpId: Int,
    val pvId: Int,
    val tariffVersion: String,
    val fares: List<TariffSpecificationFare>,
)
