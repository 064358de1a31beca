/*
 * Minimum and maximum dates are stored as unparsed string lists, so parsing them falls to the
 * caller.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration.requirement

data class ProductConfigurationRequirementValidity(
    val minimumDate: List<String>,
    val maximumDate: List<String>
)
