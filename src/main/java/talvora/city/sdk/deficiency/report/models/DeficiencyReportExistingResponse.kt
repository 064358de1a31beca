package talvora.city.sdk.deficiency.report.models

/**
 * The report existing response
 * @property isDisruptionAvailable is disruption available
 * @property message optional message
 */
data class DeficiencyReportExistingResponse(
	val isDisruptionAvailable: Boolean,
	val message: String?
)
