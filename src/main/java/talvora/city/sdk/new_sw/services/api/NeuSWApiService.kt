/*
 * Declares the suspend calls for the meter and contact backend. Each returns a NetworkResponse
 * that holds either the parsed body or an ApiError, so callers check the result for success or
 * failure.
 */
package talvora.city.sdk.new_sw.services.api

import talvora.city.sdk.new_sw.models.anyline.EnergyAnylineKeyResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterUploadRequestBody
import talvora.city.sdk.new_sw.models.anyline.EnergyValidateCustomerRequestBody
import talvora.city.sdk.new_sw.models.contact.Contact
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface NeuSWApiService {
    suspend fun getAnylineKey(): NetworkResponse<EnergyAnylineKeyResponse, ApiError>
    suspend fun validateEnergyCustomer(body: EnergyValidateCustomerRequestBody): NetworkResponse<EnergyMeterResponse, ApiError>
    /**
     * A success carries no payload here; only the outcome matters.
     */
    suspend fun sendEnergyMeterData(body: EnergyMeterUploadRequestBody): NetworkResponse<Unit, ApiError>
    suspend fun sendContact(body: Contact): NetworkResponse<Any, ApiError>
}
