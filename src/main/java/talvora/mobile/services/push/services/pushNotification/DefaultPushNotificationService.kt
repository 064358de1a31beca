/*
 * Wraps PushApiService for callers that want Kotlin Result values, and keeps the most recently
 * fetched tag groups in an in-memory list. Construction starts a background tag fetch on the IO
 * dispatcher, so the cache can fill shortly after creation. Later getPushTags and setPushTags
 * calls refill it on each success. Register and unregister just convert the network response
 * with toResult.
 */
package talvora.mobile.services.push.services.pushNotification

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.extensions.toResult
import talvora.mobile.services.push.models.PushRegister
import talvora.mobile.services.push.models.PushTagGroup
import talvora.mobile.services.push.models.TagIdentifierList
import talvora.mobile.services.push.services.api.PushApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DefaultPushNotificationService constructor(
    private val apiService: PushApiService
) : PushNotificationService {

    /**
     * Replaced as a whole on each successful getPushTags: it is cleared and then filled from the
     * response, so old and new groups never mix. A failed fetch leaves it as it was.
     */
    val _cachedAllPushTags: MutableList<PushTagGroup> = mutableListOf()
    val _cachedActivePushTags: MutableList<Int> = mutableListOf()

    /**
     * The launched job is not awaited, so a getPushTags call made right after construction can run
     * at the same time as this one.
     */
    init {
        // Prefetch the available push tags into the cache
        CoroutineScope(Dispatchers.IO).launch {
            // The Result is discarded; a failed prefetch only leaves the cache empty.
            getPushTags()
        }
    }

    override suspend fun register(pushRegister: PushRegister): Result<Unit> {
        return apiService.registerPush(pushRegister).toResult()
    }

    override suspend fun unregister(): Result<Unit> {
        return apiService.unRegisterPush().toResult()
    }

    override suspend fun getPushTags(): Result<List<PushTagGroup>> {
        val networkResponse = apiService.getPushTags()
        // Every non-Success response becomes a failure holding a bare Exception, so the ApiError
        // detail is not passed on to the caller.
        when (networkResponse) {
            is NetworkResponse.ServerError,
            is NetworkResponse.NetworkError,
            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
            is NetworkResponse.Success -> {
                synchronized(_cachedAllPushTags) {
                    _cachedAllPushTags.clear()
                    _cachedAllPushTags.addAll(networkResponse.body)
                }
            }
            else -> {
                return Result.failure(Exception())
            }
        }
        // Hands out a copy taken under the lock, so a later refresh does not change what the caller
        // holds.
        return Result.success(synchronized(_cachedAllPushTags) { _cachedAllPushTags.toList() })
    }

    override suspend fun setPushTags(body: TagIdentifierList): Result<List<PushTagGroup>> {
        // Success stores the updated tag groups and falls through to the return below; every other
        // response becomes a failure with a bare Exception.
        val networkResponse = apiService.setPushTags(body = body)
        when (networkResponse) {
            is NetworkResponse.ServerError,
            is NetworkResponse.NetworkError,
            is NetworkResponse.UnknownError -> {
                return Result.failure(Exception())
            }
            is NetworkResponse.Success -> {
                synchronized(_cachedAllPushTags) {
                    _cachedAllPushTags.clear()
                    _cachedAllPushTags.addAll(networkResponse.body)
                }
            }
            else -> {
                return Result.failure(Exception())
            }
        }
        return Result.success(synchronized(_cachedAllPushTags) { _cachedAllPushTags.toList() })
    }
}
