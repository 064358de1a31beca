/*
 * Defines the hooks an app implements to react to specific platform error conditions, each
 * returning true when it dealt with the condition. ApiErrorHandler maps server error codes onto
 * these methods and passes the boolean back as its own result, so returning false leaves the error
 * with whoever made the request.
 */
package talvora.libs.networking.core

interface ApiErrorCallback {
    /**
     * Triggered when an `ObjectNotFound` error occurred on an API request
     *
     * @return Handled?
     */
    fun onObjectNotFound(): Boolean
    /**
     * Triggered when an `AppUpdateRequired` error occurred
     *
     * @return Handled?
     */
    fun onAppUpdateRequired(): Boolean
    /**
     * Triggered when an optional app update is signalled
     *
     * @return Handled?
     */
    fun onAppUpdateOptional(): Boolean
    /**
     * Triggered when an `AppLocked` error occurred
     *
     * @return Handled?
     */
    fun onAppLocked(): Boolean
    /**
     * Triggered when user has not accepted required legal agreement for the core platform or an app
     *
     * @return Handled?
     */
    fun onLegalAgreementsRequired(): Boolean
    /**
     * Triggered when user has not accepted required legal agreements for a module
     *
     * @return Handled?
     */
    fun onModuleAgreementsRequired(): Boolean
}
