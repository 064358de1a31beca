/*
 * Builds routes and links for the user module's login, registration, account editing, availability
 * editing, account deletion and password change screens by passing fixed paths to the
 * DeeplinkProvider helpers. None of these paths take parameters, so every method calls a helper
 * with the path alone. The module tag defaults to "user", and both schemes go to the base class
 * unchanged.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class UserDeeplinkProvider(
    deeplinkScheme: String,
    applinkScheme: String,
    moduleTag: String = "user"
) : DeeplinkProvider(deeplinkScheme, applinkScheme, moduleTag) {

    // Paths
    private val _pathLogin = "login"
    private val _pathRegister = "register"
    /**
     * Paths may contain slashes, giving two-level paths such as account/edit, and each string is
     * handed to the helpers exactly as written.
     */
    private val _pathEditAccount = "account/edit"
    private val _pathEditAvailability = "availability/edit"
    private val _pathDeleteAccount = "delete-account"
    private val _pathChangePassword = "change-password"

    /**
     * Has no members; unlike the other providers this class exposes no key constants, since none
     * of its paths take a parameter.
     */
    companion object

    // Login
    fun loginRoute() = getRoute(_pathLogin)

    fun loginDeeplink() = getDeeplink(_pathLogin)

    fun loginApplink() = getApplink(_pathLogin)

    // Register
    fun registerRoute() = getRoute(_pathRegister)

    fun registerDeeplink() = getDeeplink(_pathRegister)

    fun registerApplink() = getApplink(_pathRegister)

    // Account - Edit
    fun editAccountRoute() = getRoute(_pathEditAccount)

    fun editAccountDeeplink() = getDeeplink(_pathEditAccount)

    fun editAccountApplink() = getApplink(_pathEditAccount)

    // Availability - Edit
    fun editAvailabilityRoute() = getRoute(_pathEditAvailability)

    fun editAvailabilityDeeplink() = getDeeplink(_pathEditAvailability)

    // Account - Delete
    fun deleteAccountRoute() = getRoute(_pathDeleteAccount)

    fun deleteAccountDeeplink() = getDeeplink(_pathDeleteAccount)

    fun deleteAccountApplink() = getApplink(_pathDeleteAccount)

    // Change Password
    fun changePasswordRoute() = getRoute(_pathChangePassword)

    fun changePasswordDeeplink() = getDeeplink(_pathChangePassword)

}
