/*
 * Available price levels and the selected ones, both kept as plain strings.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration.requirement

data class ProductConfigurationRequirementPriceLevel(
    val priceLevels: List<String>,
    val selection: List<String>
)
