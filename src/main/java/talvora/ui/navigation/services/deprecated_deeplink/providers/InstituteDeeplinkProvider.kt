/*
 * Builds the route, deeplink and applink for the institute module's single change screen by
 * passing the change path to the DeeplinkProvider helpers with no parameters.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class InstituteDeeplinkProvider(
    deeplinkScheme: String,
    applinkScheme: String,
    moduleTag: String = "institute",
) : DeeplinkProvider(deeplinkScheme, applinkScheme, moduleTag) {

    // Paths
    private val _pathChange = "change"

    // Change
    fun changeRoute() = getRoute(_pathChange)

    fun changeDeeplink() = getDeeplink(_pathChange)

    fun changeApplink() = getApplink(_pathChange)

}
