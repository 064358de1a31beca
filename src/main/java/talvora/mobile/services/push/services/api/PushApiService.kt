/*
 * Declares the suspending push calls for registration, unregistration and reading or setting tag
 * groups. Each returns a NetworkResponse that carries either the parsed body or an ApiError, and
 * an implementation such as the Retrofit one supplies the transport.
 */
package talvora.mobile.services.push.services.api

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.mobile.services.push.models.PushRegister
import talvora.mobile.services.push.models.PushTagGroup
import talvora.mobile.services.push.models.TagIdentifierList

interface PushApiService {
    suspend fun registerPush(body: PushRegister): NetworkResponse<Unit, ApiError>
    suspend fun unRegisterPush(): NetworkResponse<Unit, ApiError>
    suspend fun getPushTags(): NetworkResponse<List<PushTagGroup>, ApiError>
    suspend fun setPushTags(body: TagIdentifierList): NetworkResponse<List<PushTagGroup>, ApiError>
}
