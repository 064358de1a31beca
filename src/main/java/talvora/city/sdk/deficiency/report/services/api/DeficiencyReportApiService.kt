/*
 * Declares the suspend operations for deficiency reports: fetching the categories and the
 * additional information, sending a report, and checking whether a report already exists for a
 * category. Every call returns a NetworkResponse that carries either the decoded body or an
 * ApiError.
 */
package talvora.city.sdk.deficiency.report.services.api

import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyReportAdditionalInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyReportBody
import talvora.city.sdk.deficiency.report.models.DeficiencyReportExistingResponse
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface DeficiencyReportApiService {

    suspend fun getDeficiencyReportCategories(): NetworkResponse<List<DeficiencyCategoryBase.DeficiencyCategory>, ApiError>

    suspend fun getDeficiencyReportAdditionalInfos(): NetworkResponse<DeficiencyReportAdditionalInfo, ApiError>

    suspend fun sendDeficiencyReport(body: DeficiencyReportBody): NetworkResponse<Unit, ApiError>

    /**
     * The category id is the only input, and the answer comes back as a
     * DeficiencyReportExistingResponse.
     */
    suspend fun isDeficiencyReportAlreadyExisting(categoryId: Long): NetworkResponse<DeficiencyReportExistingResponse, ApiError>
}
