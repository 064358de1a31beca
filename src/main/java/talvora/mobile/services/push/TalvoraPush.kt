package talvora.mobile.services.push

import com.talvora.city.services.TalvoraCity
import talvora.mobile.services.push.services.api.RetrofitPushApiService
import talvora.mobile.services.push.services.pushNotification.DefaultPushNotificationService
import talvora.mobile.services.push.services.pushNotification.PushNotificationService

/**
 * The TalvoraPush gives access to the push notification service.
 */
class TalvoraPush(private val talvoraCity: TalvoraCity,
                 private val _pushApiService: RetrofitPushApiService) {



    // region Push notification

    /**
     * Provides access to push notification functionalities.
     * This variable initializes the [DefaultPushNotificationService] with the required [_pushApiService]
     * to perform push notification-related operations.
     */

    val pushNotification : PushNotificationService = DefaultPushNotificationService(_pushApiService )

    // endregion


}
