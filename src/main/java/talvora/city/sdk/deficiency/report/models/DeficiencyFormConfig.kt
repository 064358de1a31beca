package talvora.city.sdk.deficiency.report.models

/**
 * showCustomerNumberField
 * ------------------------------------------
 * Using this flag, you can configure it to show the customer number field to users who are requesting to submit a new deficiency report.
 * Note that by default, this flag is set to false.
 */
data class DeficiencyFormConfig(val showCustomerNumberField: Boolean = false)
