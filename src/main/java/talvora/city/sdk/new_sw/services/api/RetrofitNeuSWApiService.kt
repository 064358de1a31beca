/*
 * Implements the service interface by passing every call unchanged to a Retrofit proxy of the
 * endpoint description. The proxy is built once per instance from the shared city object: its base
 * URL, its JSON converter and its core HTTP client. An adapter factory wraps each reply in a
 * NetworkResponse.
 */
package talvora.city.sdk.new_sw.services.api

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.new_sw.models.anyline.EnergyAnylineKeyResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterUploadRequestBody
import talvora.city.sdk.new_sw.models.anyline.EnergyValidateCustomerRequestBody
import talvora.city.sdk.new_sw.models.contact.Contact
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitNeuSWApiService(
    private val talvoraCity: TalvoraCity,
) : NeuSWApiService {

    /**
     * This runs at construction, so getHttpClient is called then and reads talvoraCity, which is
     * already set because it is a constructor property.
     */
    private val retrofitApi: RetrofitNeuSWApiDescription =
        Retrofit.Builder()
            .client(getHttpClient())
            .baseUrl(talvoraCity.apiHost.baseUrl)
            .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build().create(RetrofitNeuSWApiDescription::class.java)

    /**
     * Body-level logging records full request and response bodies.
     */
    private fun getHttpClient(): OkHttpClient =
        talvoraCity.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()

    override suspend fun getAnylineKey(): NetworkResponse<EnergyAnylineKeyResponse, ApiError> {
        return retrofitApi.getAnylineKey()
    }

    override suspend fun validateEnergyCustomer(body: EnergyValidateCustomerRequestBody) =
        retrofitApi.validateEnergyCustomer(body)

    override suspend fun sendEnergyMeterData(body: EnergyMeterUploadRequestBody) =
        retrofitApi.sendEnergyMeterData(body)

    override suspend fun sendContact(body: Contact) = retrofitApi.sendContact(body)
}
