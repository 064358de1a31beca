/*
 * Lists the ways configuring a product can fail, each with its detail: a free-text reason, the
 * malformed zone element, or the rejected pre-sale minutes.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration

import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElementsZone

sealed class ProductConfigurationError {
    data class InternalError(val reason: String) : ProductConfigurationError()
    data class MalformedZone(val zone: TariffSpecificationFareRequiredElementsZone) : ProductConfigurationError()
    data class InvalidPreSalePeriod(val invalidMinutes: Int) : ProductConfigurationError()
}
