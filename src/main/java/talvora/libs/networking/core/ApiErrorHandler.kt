/*
 * Turns a ModuleError's code into a call on the registered ApiErrorCallback and reports whether
 * that callback handled it. A callback must be added before errors arrive, because without one
 * every error counts as unhandled.
 */
package talvora.libs.networking.core

class ApiErrorHandler {

    var callback: ApiErrorCallback? = null
        private set

    var onFinishedCallback: (() -> Unit)? = null

    fun onFinished() {
    }

    fun addCallback(apiErrorCallback: ApiErrorCallback) {
        this.callback = apiErrorCallback
    }

    var handledLegalAgreementRequired = false

    /**
     * Handles status codes for specific errors identified by [ModuleError.code]
     * and the [ApiErrorCallback]
     *
     * @return whether the error was handled
     */
    fun handleError(error: ModuleError): Boolean {
        // Only one callback is held, and each call to addCallback replaces the previous one.
        if (callback == null) return false

        // ApiStatusCode.from returns null for an unrecognised code, and that null falls through to
        // the else branch as unhandled.
        return when (ApiStatusCode.from(error.code)) {
            ApiStatusCode.ObjectNotFound -> callback!!.onObjectNotFound()
            ApiStatusCode.AppUpdateRequired -> callback!!.onAppUpdateRequired()
            ApiStatusCode.AppLocked -> callback!!.onAppLocked()
            // If the callback returns false, the flag stays false and the next such error asks it
            // again. If it returns true, later ones return false until the public flag is reset.
            ApiStatusCode.LegalAgreementRequired -> {
                // Once handled, further legal agreement errors are not forwarded to the callback again
                if (handledLegalAgreementRequired) return false
                handledLegalAgreementRequired = callback!!.onLegalAgreementsRequired()
                handledLegalAgreementRequired
            }
            ApiStatusCode.ModuleAgreementRequired -> callback!!.onModuleAgreementsRequired()
            else -> false
        }
    }
}
