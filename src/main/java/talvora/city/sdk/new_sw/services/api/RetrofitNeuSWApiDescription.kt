/*
 * Maps each call to a fixed absolute path under the v1.0 API, and Retrofit generates the
 * implementation. The leading slash makes each path replace any path part of the base URL, so only
 * its host is kept.
 */
package talvora.city.sdk.new_sw.services.api

import talvora.city.sdk.new_sw.models.anyline.EnergyAnylineKeyResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterUploadRequestBody
import talvora.city.sdk.new_sw.models.anyline.EnergyValidateCustomerRequestBody
import talvora.city.sdk.new_sw.models.contact.Contact
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RetrofitNeuSWApiDescription {

    @GET("/api/v1.0/setting/anylineV3")
    suspend fun getAnylineKey(): NetworkResponse<EnergyAnylineKeyResponse, ApiError>

    /**
     * POST bodies are serialized by whichever converter factory the Retrofit instance was built
     * with.
     */
    @POST("/api/v1.0/meter/validate")
    suspend fun validateEnergyCustomer(@Body body: EnergyValidateCustomerRequestBody): NetworkResponse<EnergyMeterResponse, ApiError>

    @POST("/api/v1.0/meter/reading")
    suspend fun sendEnergyMeterData(@Body body: EnergyMeterUploadRequestBody): NetworkResponse<Unit, ApiError>

    /**
     * The response type Any accepts whatever the server returns.
     */
    @POST("/api/v1.0/contact-form/send-to-city")
    suspend fun sendContact(@Body body: Contact): NetworkResponse<Any, ApiError>
}
