/*
 * Stand-in for the city API server, which can't be had: the defect report (Mängelmelder). The
 * two-level category tree, the FAQ link and the phone number come from data/city/defect-report.json.
 * The existence check of a category answers whether a report is already open for it: one the data
 * names (with its message) or one the app posted since the server started. A posted report must
 * name a category that takes reports (a defect subcategory or a top-level category without
 * subcategories) and hold the required texts, an e-mail confirmation equal to the e-mail, valid
 * coordinates when it has any and, when it has a picture, Base64 of a JPEG or PNG image; otherwise
 * it is answered with the API's error body. Accepted reports are kept with their decoded picture.
 */
package talvora.stubs.city

import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO

class DefectReportEndpoints : EndpointGroup {

    // defect-report.json, and the answers' shapes (the app's DeficiencyReportAdditionalInfo,
    // DeficiencyCategoryBase, DeficiencyInfo and DeficiencyReportExistingResponse)
    private data class Information(val faq: String, val phone: String)

    private data class DisruptionInfo(val message: String?, val url: String?, val phone: String?)

    private data class SubCategory(
        val displayTitle: String,
        val id: Long,
        val categoryType: String,
        val disruptionInfo: DisruptionInfo? = null,
    )

    private data class Category(val displayTitle: String, val id: Long, val children: List<SubCategory>? = null)

    private data class OpenReport(val category: Long, val message: String?)

    private data class DefectReportData(
        val information: Information,
        val categories: List<Category>,
        val openReports: List<OpenReport> = emptyList(),
    )

    private data class ExistingResponse(val isDisruptionAvailable: Boolean, val message: String?)

    /** A position as the app sends it (Coordinate). */
    data class Coordinate(val latitude: Double, val longitude: Double)

    /** A report as the app posted it (DeficiencyReportBody), with its picture decoded. */
    data class Report(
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
        val customerNumber: String?,
    ) {
        /** The picture's bytes (JPEG or PNG), null when the report has none. */
        val picture: ByteArray? get() = defectReportPicture?.let { Base64.getMimeDecoder().decode(it) }
    }

    private val lock = Any()
    private val reports = mutableListOf<Report>()
    private lateinit var data: DefectReportData

    override fun register(router: Router, data: DataFiles) {
        this.data = data.read(DATA_FILE, DefectReportData::class.java)
        val ids = this.data.categories.flatMap { category -> listOf(category.id) + category.children.orEmpty().map { it.id } }
        check(ids.size == ids.toSet().size) { "$DATA_FILE: category ids must be unique" }
        check(this.data.categories.flatMap { it.children.orEmpty() }.all { it.categoryType in TYPES }) {
            "$DATA_FILE: categoryType must be one of $TYPES"
        }

        router.get("/api/v1.1/defect-report/category") { Reply.json(this.data.categories) }
        router.get("/api/v1.0/defect-report/information") { Reply.json(this.data.information) }
        router.get("/api/v1.0/defect-report/category/{id}/disruption", ::existing)
        router.post("/api/v1.0/defect-report", ::report)
    }

    /** The reports posted so far, oldest first. */
    fun reports(): List<Report> = synchronized(lock) { reports.toList() }

    // Handlers

    private fun existing(call: ApiCall): Reply {
        val id = call.pathParam("id").toLongOrNull()
        if (id == null || findCategory(id) == null) throw ApiFailure.notFound("defect report category ${call.pathParam("id")} does not exist")
        val known = data.openReports.firstOrNull { it.category == id }
        val posted = synchronized(lock) { reports.any { it.category == id } }
        return Reply.json(ExistingResponse(isDisruptionAvailable = known != null || posted, message = known?.message))
    }

    private fun report(call: ApiCall): Reply {
        val report = call.body<Report>()
        when (val category = findCategory(report.category)) {
            null -> throw ApiFailure.badRequest("category ${report.category} does not exist")
            is Category -> if (!category.children.isNullOrEmpty()) throw ApiFailure.badRequest("category ${report.category} has subcategories: report one of them")
            is SubCategory -> if (category.categoryType != "defect") throw ApiFailure.badRequest("category ${report.category} is a disruption, it takes no reports")
        }
        listOf(
            "summary" to report.summary,
            "lastName" to report.lastName,
            "firstName" to report.firstName,
            "email" to report.email,
            "emailVerify" to report.emailVerify,
        ).firstOrNull { it.second.isBlank() }?.let { throw ApiFailure.badRequest("${it.first} must not be blank") }
        if (report.emailVerify != report.email) throw ApiFailure.badRequest("emailVerify does not match email")
        report.location?.let {
            if (it.latitude !in -90.0..90.0 || it.longitude !in -180.0..180.0) {
                throw ApiFailure.badRequest("location (${it.latitude}, ${it.longitude}) is not a position on earth")
            }
        }
        if (report.defectReportPicture != null) checkPicture(report.defectReportPicture)
        synchronized(lock) { reports += report }
        return Reply.empty(201)
    }

    // Helpers

    /** A Category or a SubCategory with that id, or null. */
    private fun findCategory(id: Long): Any? = data.categories.firstOrNull { it.id == id }
        ?: data.categories.flatMap { it.children.orEmpty() }.firstOrNull { it.id == id }

    private fun checkPicture(text: String) {
        val bytes = try {
            Base64.getMimeDecoder().decode(text)
        } catch (e: IllegalArgumentException) {
            throw ApiFailure.badRequest("defectReportPicture is not Base64: ${e.message}")
        }
        val jpeg = bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() && bytes[2] == 0xFF.toByte()
        val png = bytes.size > 8 && bytes.copyOfRange(0, 8).contentEquals(PNG_SIGNATURE)
        if (!jpeg && !png) throw ApiFailure.badRequest("defectReportPicture is neither a JPEG nor a PNG image")
        if (ImageIO.read(ByteArrayInputStream(bytes)) == null) throw ApiFailure.badRequest("defectReportPicture can't be read as an image")
    }

    companion object {
        const val DATA_FILE = "defect-report.json"
        private val TYPES = setOf("defect", "disruption", "disruptionUrl")
        private val PNG_SIGNATURE = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
    }
}
