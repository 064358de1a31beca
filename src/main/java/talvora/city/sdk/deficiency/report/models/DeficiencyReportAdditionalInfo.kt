package talvora.city.sdk.deficiency.report.models

/**
 * General additional information
 * @property faq general information
 * @property phone phone number for more information
 */
data class DeficiencyReportAdditionalInfo(
	val faq: String,
	val phone: String
)
