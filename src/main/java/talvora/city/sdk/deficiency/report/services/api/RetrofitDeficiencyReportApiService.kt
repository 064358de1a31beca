/*
 * Implements DeficiencyReportApiService by passing every call unchanged to a client that Retrofit
 * generates. That client is built once per instance from the TalvoraCity settings: its base URL,
 * its JSON converter factory and its core OkHttp client builder. NetworkResponseAdapterFactory
 * lets the suspend functions return NetworkResponse values instead of raw bodies.
 */
package talvora.city.sdk.deficiency.report.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyReportAdditionalInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyReportBody
import talvora.city.sdk.deficiency.report.models.DeficiencyReportExistingResponse
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitDeficiencyReportApiService(
    private val context: Context,
    private val city: TalvoraCity
) : DeficiencyReportApiService {

    /**
     * Built eagerly while the object is constructed, so a base URL that Retrofit rejects makes the
     * constructor throw rather than the first request.
     */
    private val retrofitApi: RetrofitDeficiencyReportApiDescription =
        Retrofit.Builder().client(getHttpClient()).baseUrl(city.apiHost.baseUrl)
            .addConverterFactory(city.jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory()).build()
            .create(RetrofitDeficiencyReportApiDescription::class.java)

    /**
     * Called only from the retrofitApi initializer, and it builds the client with the BODY logging
     * level.
     */
    private fun getHttpClient(): OkHttpClient = city.coreOkHttpClient.Builder(loggingLevel = ApiLoggingLevel.BODY).build()

    override suspend fun getDeficiencyReportCategories(): NetworkResponse<List<DeficiencyCategoryBase.DeficiencyCategory>, ApiError> {
        return retrofitApi.getDeficiencyCategoryList()
    }

    override suspend fun getDeficiencyReportAdditionalInfos(): NetworkResponse<DeficiencyReportAdditionalInfo, ApiError> {
        return retrofitApi.getDeficiencyAdditionalInfo()
    }

    override suspend fun sendDeficiencyReport(body: DeficiencyReportBody): NetworkResponse<Unit, ApiError> {
        return retrofitApi.sendDeficiencyReport(body)
    }

    /**
     * The NetworkResponse is returned exactly as the generated client produced it, with no mapping
     * of errors or values.
     */
    override suspend fun isDeficiencyReportAlreadyExisting(categoryId: Long): NetworkResponse<DeficiencyReportExistingResponse, ApiError> {
        return retrofitApi.isDeficiencyReportAlreadyExisting(categoryId)
    }
}
