package talvora.mobile.services.push.models

/**
 * Register Model
 */

data class PushRegister(

      val cloudMessagingService: String = "fcm",

      val token: String,

      val tags: List<Int>? = emptyList()
)
