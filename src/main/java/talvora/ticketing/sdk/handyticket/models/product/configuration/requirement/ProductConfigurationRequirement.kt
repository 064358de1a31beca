/*
 * Lists the five kinds of requirement a product configuration can have. Each kind is a data class
 * holding exactly one payload model, so one list can mix requirements and callers branch on the
 * subtype.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration.requirement

/**
 * Because the class is sealed, a `when` over these five subclasses can be exhaustive without an
 * else branch.
 */
sealed class ProductConfigurationRequirement {
    data class Passengers(
        val passengers: ProductConfigurationRequirementPassengers
    ) : ProductConfigurationRequirement()

    data class PriceLevel(
        val priceLevel: ProductConfigurationRequirementPriceLevel
    ) : ProductConfigurationRequirement()

    data class PriceLevelCalculation(
        val priceLevelCalculation: ProductConfigurationRequirementPriceLevelCalculation
    ) : ProductConfigurationRequirement()

    data class Validity(
        val validity: ProductConfigurationRequirementValidity
    ) : ProductConfigurationRequirement()

    data class Zone(
        val zone: ProductConfigurationRequirementZone
    ) : ProductConfigurationRequirement()
}
