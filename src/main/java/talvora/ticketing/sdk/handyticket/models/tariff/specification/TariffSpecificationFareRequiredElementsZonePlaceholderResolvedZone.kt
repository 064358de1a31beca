/*
 * Pairs a zone with the provider of raw value variants for its source URL placeholder;
 * kvpIdentifier always yields null.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecificationFareRequiredElementsZonePlaceholderResolvedZone(
    val zone: TariffSpecificationFareRequiredElementsZone,
    val valueProvider: TariffSpecificationFareRequiredElementsZoneSourceUrlPlaceholderValueProvider
) {
    /**
     * Currently not in use
     */
    val kvpIdentifier: Int?
        get() = null
}
