package talvora.city.sdk.deficiency.report.models

/**
 * Deficiency Report body
 */
data class DeficiencyReportBody(
	val location: Location,
	val locationText: String?,
	val additionalLocationInformation: String?,
	val category: Long,
	val summary: String,
	val description: String?,
	val lastName: String,
	val firstName: String,
	val email: String,
	val emailVerify: String,
	val phoneNumber: String?,
	val moreContactInformation: String?,
	val defectReportPicture: String?,
	val customerNumber: String?
)
