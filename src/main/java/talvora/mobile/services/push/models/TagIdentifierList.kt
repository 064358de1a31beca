package talvora.mobile.services.push.models

/**
 * We have an exclusive model to deal with the tags and the push notification
 */
data class TagIdentifierList(
    val tags: List<Int>
)
