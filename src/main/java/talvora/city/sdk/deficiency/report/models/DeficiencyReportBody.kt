package talvora.city.sdk.deficiency.report.models

import talvora.mobile.services.models.models.Coordinate

/**
 * Deficiency Report body; the location is null when no coordinates were found for the entered
 * address, and the picture is the photo as Base64 JPEG text.
 */
data class DeficiencyReportBody(
	val location: Coordinate?,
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
