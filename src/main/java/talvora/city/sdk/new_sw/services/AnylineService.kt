/*
 * Wraps the energy-meter calls of NeuSWApiService and turns each NetworkResponse into a Kotlin
 * Result. Customer validation and key lookup return cold flows that run their request on
 * Dispatchers.IO when collected and emit exactly one result. The meter upload is a plain suspend
 * call instead. A null or non-success response always becomes a failure holding an empty
 * Exception, so callers cannot tell error kinds apart.
 */
package talvora.city.sdk.new_sw.services

import android.content.Context
import talvora.city.sdk.new_sw.models.anyline.EnergyAnylineKeyRequestBody
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterUploadRequestBody
import talvora.city.sdk.new_sw.models.anyline.EnergyValidateCustomerRequestBody
import talvora.city.sdk.new_sw.services.api.NeuSWApiService
import talvora.libs.networking.core.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AnylineService(
    private val _context: Context,
    private val _neuSWApiService: NeuSWApiService
) {

    /**
     * Each collection of the returned flow sends a new validation request.
     */
    fun validateEnergyCustomer(customerNumber: String, meterNumber: String): Flow<Result<EnergyMeterResponse>> {
        val requestBody = EnergyValidateCustomerRequestBody(customerNumber, meterNumber)
        return returnCustomerValidationFlow(requestBody)
    }

    /**
     * Each collection fetches the key again, and the success value is typed only as Any.
     */
    fun getAnylineKey(): Flow<Result<Any>> {
        val requestBody = EnergyAnylineKeyRequestBody()
        return returnAnyLineKeyFlow(requestBody)
    }

    private fun returnCustomerValidationFlow(requestBody: EnergyValidateCustomerRequestBody):Flow<Result<EnergyMeterResponse>> {
        // Emits exactly once: a failure for a null or non-success response, otherwise the response
        // body.
        return flow {
            val response = _neuSWApiService.validateEnergyCustomer(requestBody)
            if (response == null) {
                emit(Result.failure(Exception()))
                return@flow
            }
            when (response) {
                is NetworkResponse.Success -> emit(Result.success(response.body))
                else -> {
                    emit(Result.failure(Exception()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Runs in the caller's coroutine context, unlike the flow methods, and yields Unit on success
     * rather than the response body.
     */
    suspend fun sendMeterReadingData(requestBody: EnergyMeterUploadRequestBody) : Result<Any> {
        val response = _neuSWApiService.sendEnergyMeterData(requestBody)
        if (response == null) {
            return Result.failure(Exception())
        }
        when(response) {
            is NetworkResponse.Success -> response.body
            else -> {
                return Result.failure(Exception())
            }
        }
        // Reached only when the response was a Success.
        return Result.success(Unit)
    }

    private fun returnAnyLineKeyFlow(requestBody: EnergyAnylineKeyRequestBody): Flow<Result<Any>>{
        return flow {
            val response = _neuSWApiService.getAnylineKey()
            if (response == null) {
                emit(Result.failure(Exception()))
                return@flow
            }
            when (response) {
                is NetworkResponse.Success -> emit(Result.success(response.body))
                else -> {
                    emit(Result.failure(Exception()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
