/*
 * Groups the deficiency-report features for a city. It exposes a DeficiencyReportService built
 * from the supplied API service.
 */
package talvora.city.sdk.deficiency.report

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.deficiency.report.services.DeficiencyReportService
import talvora.city.sdk.deficiency.report.services.api.DeficiencyReportApiService

class TalvoraDeficiencyReport(
    private val city: TalvoraCity,
    private val deficiencyReportApiService: DeficiencyReportApiService
) {

    val deficiencyReport = DeficiencyReportService(deficiencyReportApiService)
}
