/*
 * Describes a subscription parameter, its dependents, source and optional current value.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class ModifiableParameter(
    val parameterName: String?,
    val dependentParameters: List<String>?,
    val source: String?,
    val currentValue: ModifiableParameterValueItem?
)
