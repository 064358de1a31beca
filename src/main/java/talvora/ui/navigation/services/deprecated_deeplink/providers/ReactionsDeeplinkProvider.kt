/*
 * Builds the route and links for the detail screen under the default module tag "interactions",
 * keyed by an interaction id that the route and the link maps both use by the same name.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class ReactionsDeeplinkProvider(
    deeplinkScheme: String,
    applinkScheme: String,
    moduleTag: String = "interactions",
) : DeeplinkProvider(
    deeplinkScheme,
    applinkScheme,
    moduleTag,
) {

    // Paths
    private val _pathDetail = "detail"

    // Keys
    val keyInteractionId = "interactionId"

    /**
     * Constant copy of keyInteractionId for callers without an instance; both must stay equal.
     */
    companion object {
        const val keyInteractionId = "interactionId"
    }

    // Detail
    fun detailRoute() = getRoute(_pathDetail, listOf(keyInteractionId))

    fun detailDeeplink(interactionId: String) =
        getDeeplink(_pathDetail, mapOf(keyInteractionId to interactionId))

    fun detailApplink(interactionId: String) =
        getApplink(_pathDetail, mapOf(keyInteractionId to interactionId))

}
