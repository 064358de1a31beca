/*
 * Carries the raw value variants that a source URL placeholder may take.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecificationFareRequiredElementsZoneSourceUrlPlaceholderValueProvider(
    val rawValueVariants: List<String>,
)
