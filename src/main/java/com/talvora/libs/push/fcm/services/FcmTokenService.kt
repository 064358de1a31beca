/*
 * Keeps the push token last registered with the platform in a key-value store and uses it to
 * decide whether a new token needs registering. registerToken compares the incoming token with the
 * stored one: with no stored token it registers directly, with an equal one it succeeds without a
 * platform call, and with a different one it unregisters first and then registers the new token.
 * The store is written only after a successful register and cleared only after a successful
 * unregister or an explicit delete.
 */
package com.talvora.libs.push.fcm.services

import android.util.Log
import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.keyValueStore.KeyValueStoreService
import talvora.libs.networking.jsonParsing.TypeToken
import talvora.mobile.services.push.talvoraPushNotification
import talvora.mobile.services.push.models.PushRegister
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmTokenService(
    private val talvoraCity: TalvoraCity
) {

    //Stored value type is taken from the type argument of an anonymous TypeToken subclass
    private val currentRegisteredTokenStore = KeyValueStoreService<String>(
        "FCM_PUSH_NOTIFICATION_SERVICE_KEY_REGISTERED_PUSH_TOKEN",
        (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
    )

    //Push token functions

    fun getCurrentRegisteredToken(): String? {
        return currentRegisteredTokenStore.get()
    }

    fun deleteCurrentRegisteredToken() {
        // Deletion runs on a new coroutine and this returns at once, so a get called right after
        // may still see the old token.
        CoroutineScope(Dispatchers.Default).launch {
            currentRegisteredTokenStore.delete()
        }
    }

    suspend fun registerToken(
        cloudMessagingService: String,
        token: String,
        tags: List<Int>
    ) : Result<Unit> {
        // An empty token fails before the store or platform is touched; a whitespace-only token
        // passes this check.
        if (token.isEmpty()) return Result.failure(Exception("token is blank"))
        val currentToken = currentRegisteredTokenStore.get()
        return if (currentToken == null) {
            //Token is not registered yet --> register token without unregister old token
            registerTokenOnPlatform(cloudMessagingService, token, tags)
        } else if (currentToken == token) {
            //Current token already registered --> return success
            Result.success(Unit)
        } else {
            //Token will be updated --> first unregister the old token
            unregisterToken(currentToken)
            //Register new token
            registerTokenOnPlatform(cloudMessagingService, token, tags)
        }
    }

    private suspend fun registerTokenOnPlatform(
        cloudMessagingService: String,
        token: String,
        tags: List<Int>
    ) : Result<Unit> {
        val pushService = talvoraCity.talvoraPushNotification.pushNotification
        val pushRegister = PushRegister(
            cloudMessagingService,
            token,
            tags)
        val registerResponse = pushService.register(pushRegister)
        // The platform result is returned unchanged either way; on failure the stored token keeps
        // its previous value.
        return if (!registerResponse.isSuccess) {
            Log.d(this::class.java.name, "registerToken(...) FAILED: ${registerResponse.exceptionOrNull()?.message}")
            registerResponse
        } else {
            currentRegisteredTokenStore.save(token)
            Log.d(this::class.java.name, "token registered: $token")
            registerResponse
        }
    }

    suspend fun unregisterToken(
        token: String,
    ) : Result<Unit> {
        val pushService = talvoraCity.talvoraPushNotification.pushNotification
        // The token is not passed to unregister and is used only in the log message below.
        val unregisterResponse = pushService.unregister()
        return if (!unregisterResponse.isSuccess) {
            Log.d(this::class.java.name, "unregisterToken(...) FAILED: ${unregisterResponse.exceptionOrNull()?.message}")
            unregisterResponse
        } else {
            // registerToken ignores this result, so after a failed unregister the new token is
            // still registered and, on success, overwrites the stored one.
            currentRegisteredTokenStore.delete()
            Log.d(this::class.java.name, "unregister token SUCCESS, token unregistered: $token")
            unregisterResponse
        }
    }
}
