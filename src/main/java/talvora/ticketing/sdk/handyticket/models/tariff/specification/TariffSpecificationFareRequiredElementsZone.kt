/*
 * Holds a required zone's mutable source URL; kvpIdentifier always yields null.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecificationFareRequiredElementsZone(var sourceUrl: String) {

    /**
     * Currently not in use
     */
    val kvpIdentifier: Int?
        get() = null

}
