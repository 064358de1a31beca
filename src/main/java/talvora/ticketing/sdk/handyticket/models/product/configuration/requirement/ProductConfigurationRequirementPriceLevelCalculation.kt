/*
 * Groups the inputs of one price-level calculation into a single value: an integer
 * `kvpIdentifier`, the calculation-result parameter, and a zone whose placeholder has been
 * resolved.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration.requirement

import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResultParameter
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElementsZonePlaceholderResolvedZone

data class ProductConfigurationRequirementPriceLevelCalculation(
    val kvpIdentifier: Int,
    val parameter: TariffPriceLevelCalculationResultParameter,
    val placeholderResolvedZone: TariffSpecificationFareRequiredElementsZonePlaceholderResolvedZone
)
