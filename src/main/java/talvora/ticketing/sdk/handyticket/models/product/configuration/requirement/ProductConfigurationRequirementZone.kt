/*
 * Links one tariff zone parameter to the zone its placeholder resolved to, under an integer
 * identifier, as a single zone requirement of a product configuration.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration.requirement

import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElementsZonePlaceholderResolvedZone
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZoneParameter

data class ProductConfigurationRequirementZone(
    val kvpIdentifier: Int,
    val parameter: TariffZoneParameter,
    val placeholderResolvedZone: TariffSpecificationFareRequiredElementsZonePlaceholderResolvedZone
)
