/*
 * Describes the deficiency report HTTP endpoints for Retrofit, which generates the implementation
 * that RetrofitDeficiencyReportApiService calls. The category list is served from version 1.1 of
 * the API, and the other three endpoints use version 1.0. Each path begins with a slash, so it is
 * resolved against the host of the base URL and replaces any path the base URL has.
 */
package talvora.city.sdk.deficiency.report.services.api

import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyReportAdditionalInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyReportBody
import talvora.city.sdk.deficiency.report.models.DeficiencyReportExistingResponse
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RetrofitDeficiencyReportApiDescription {

    @GET("/api/v1.1/defect-report/category")
    suspend fun getDeficiencyCategoryList(
    ): NetworkResponse<List<DeficiencyCategoryBase.DeficiencyCategory>, ApiError>

    @GET("/api/v1.0/defect-report/information")
    suspend fun getDeficiencyAdditionalInfo(): NetworkResponse<DeficiencyReportAdditionalInfo, ApiError>

    /**
     * The body is serialized by the converter factory set on the Retrofit instance, and a success
     * yields Unit with no decoded content.
     */
    @POST("/api/v1.0/defect-report")
    suspend fun sendDeficiencyReport(@Body body: DeficiencyReportBody): NetworkResponse<Unit, ApiError>

    /**
     * The categoryId is written into the {categoryValue} segment, so category 42 requests
     * /api/v1.0/defect-report/category/42/disruption.
     */
    @GET("/api/v1.0/defect-report/category/{categoryValue}/disruption")
    suspend fun isDeficiencyReportAlreadyExisting(@Path(value = "categoryValue") categoryId: Long): NetworkResponse<DeficiencyReportExistingResponse, ApiError>
}
