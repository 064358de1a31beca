/*
 * Sends a contact form through the API service and reduces the outcome to a Result.
 */
package talvora.city.sdk.new_sw.services

import talvora.city.sdk.new_sw.models.contact.Contact
import talvora.city.sdk.new_sw.services.api.NeuSWApiService
import talvora.libs.networking.core.NetworkResponse

class NeuSWService(private val _neuSWApiService: NeuSWApiService) {

    suspend fun sendContactForm(body: Contact?): Result<Any> {
        // A null form fails at once, without a network call.
        if (body == null) {
            return Result.failure(Exception())
        }
        // Only Success maps to success, which carries Unit; every error kind, unmatched ones
        // included, becomes the same empty failure.
        return  when( val response = _neuSWApiService.sendContact(body)) {
            is NetworkResponse.Success -> {
                Result.success(Unit)
            }
            is NetworkResponse.NetworkError -> Result.failure(Exception())
            is NetworkResponse.ServerError -> Result.failure(Exception())
            is NetworkResponse.UnknownError -> Result.failure(Exception())
            else -> Result.failure(Exception())
        }
    }
}
