/*
 * Koin wiring for the FCM push library. It pulls in talvoraPushKoinModule and registers
 * FcmPushNotificationService as the single implementation of CorePushNotificationService.
 * Resolving that service pulls in a shared FcmTokenService and fresh icon and colour caches.
 * FcmTokenService needs a TalvoraCity from the graph, so resolution fails if no module provides
 * one.
 */
package com.talvora.libs.push.fcm.koin

import com.talvora.city.services.TalvoraCity
import com.talvora.libs.push.fcm.CorePushNotificationService
import com.talvora.libs.push.fcm.services.FcmPushNotificationColorResCache
import com.talvora.libs.push.fcm.services.FcmPushNotificationIconResCache
import com.talvora.libs.push.fcm.services.FcmPushNotificationService
import com.talvora.libs.push.fcm.services.FcmTokenService
import talvora.mobile.services.push.koin.talvoraPushKoinModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCityModulePushNotification: Module = module {
    includes(talvoraPushKoinModule)

    single<CorePushNotificationService> {
        FcmPushNotificationService(
            context = androidContext(),
            iconResCacheService = get(),
            tokenService = get(),
            colorResCacheService = get(),
        )
    }

    single<FcmTokenService> {
        FcmTokenService(talvoraCity = get<TalvoraCity>(),)
    }

    // Handing out a new cache on each request is harmless because both caches keep their value in
    // a key-value store under a fixed key, not in object fields.
    factory<FcmPushNotificationIconResCache> {
        FcmPushNotificationIconResCache()
    }

    factory<FcmPushNotificationColorResCache> {
        FcmPushNotificationColorResCache()
    }
}
