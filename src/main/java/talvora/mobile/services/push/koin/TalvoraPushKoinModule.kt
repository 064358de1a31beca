/*
 * Builds the push services from the TalvoraCity that the container must already provide, and
 * creates each one once, on first request.
 */
package talvora.mobile.services.push.koin

import com.talvora.city.services.TalvoraCity
import talvora.mobile.services.push.TalvoraPush
import talvora.mobile.services.push.services.api.PushApiService
import talvora.mobile.services.push.services.api.RetrofitPushApiService
import talvora.mobile.services.push.services.pushNotification.DefaultPushNotificationService
import talvora.mobile.services.push.services.pushNotification.PushNotificationService
import org.koin.dsl.module

/**
 * Koin module providing the TalvoraPush, PushNotificationService and PushApiService singletons.
 */
val talvoraPushKoinModule = module {

    single {
        // TalvoraPush builds its own RetrofitPushApiService and notification service, so it does
        // not share the singletons defined below.
        TalvoraPush(
            talvoraCity = get<TalvoraCity>(),
            _pushApiService = RetrofitPushApiService(talvoraCity = get<TalvoraCity>()),
        )
    }

    single<PushNotificationService> {
        // Koin resolves this dependency only when the service is first requested, so it is found
        // even though it is declared below.
        DefaultPushNotificationService(get<PushApiService>())
    }

    single<PushApiService> {
        RetrofitPushApiService(get<TalvoraCity>())
    }
}
