/*
 * Persists one drawable resource id under a fixed key, writing and deleting asynchronously on the
 * IO dispatcher. get never returns null: it falls back to the platform default app icon when
 * nothing is stored.
 */
package com.talvora.libs.push.fcm.services

import androidx.annotation.DrawableRes
import com.talvora.city.services.keyValueStore.KeyValueStoreService
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmPushNotificationIconResCache() {

    private val iconResStore = KeyValueStoreService<Int>(
        key = "FCM_PUSH_NOTIFICATION_SERVICE_KEY_ICON_RES",
        // Reads the generic argument of the token class to get the stored type
        type = (FcmPushNotificationIconResCacheIntTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
    )


    fun save(iconRes: Int) {
        // The coroutine is unscoped, so save returns before the write happens; an immediate get
        // can still see the old id or the fallback.
        CoroutineScope(Dispatchers.IO).launch {
            iconResStore.save(iconRes)
        }
    }


    @DrawableRes
    fun get(): Int {
        return iconResStore.get()
            ?: android.R.drawable.sym_def_app_icon // Fallback to default android icon
    }

    fun delete() {
        // After this completes, get returns android.R.drawable.sym_def_app_icon until save is
        // called again.
        CoroutineScope(Dispatchers.IO).launch {
            iconResStore.delete()
        }
    }
}
