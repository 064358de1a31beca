/*
 * Pairs the passenger types taken from the fare's required elements with the tariff passenger
 * types selected. The two lists hold different model types.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration.requirement

import talvora.ticketing.sdk.handyticket.models.tariff.TariffPassengerType
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElementsPassengerType

data class ProductConfigurationRequirementPassengers(
    val passengerTypes: List<TariffSpecificationFareRequiredElementsPassengerType>,
    val selection: List<TariffPassengerType>
)
