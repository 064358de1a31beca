/*
 * Persists one colour resource id under a fixed key. save and delete run as fire-and-forget
 * coroutines on the IO dispatcher, while get reads synchronously. A get issued right after save
 * may therefore still return the previous value.
 */
package com.talvora.libs.push.fcm.services

import androidx.annotation.ColorRes
import com.talvora.city.services.keyValueStore.KeyValueStoreService
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmPushNotificationColorResCache {

    private val colorResStore = KeyValueStoreService<Int>(
        key = "FCM_PUSH_NOTIFICATION_SERVICE_KEY_COLOR_RES",
        // Reads the generic argument of the token class to get the stored type
        type = (FcmPushNotificationColorResCacheIntTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
    )

    fun save(colorRes: Int?) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null colour is skipped, not stored, so save(null) leaves any earlier colour in
            // place; only delete clears it.
            colorRes?.let { colorResStore.save(it) }
        }
    }

    @ColorRes
    fun get(): Int? {
        return colorResStore.get()
    }

    fun delete() {
        CoroutineScope(Dispatchers.IO).launch {
            colorResStore.delete()
        }
    }
}
