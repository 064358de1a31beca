/*
 * Maps the platform's string error codes onto named constants, which lets ApiErrorHandler switch
 * on them. Only ObjectNotFound, AppUpdateRequired, AppLocked, LegalAgreementRequired and
 * ModuleAgreementRequired trigger a callback there, and every other constant is treated as
 * unhandled. Lookup goes from the raw code string to the constant and needs an exact,
 * case-sensitive match.
 */
package talvora.libs.networking.core

/**
 * Codes carry a prefix for the area that raised them, such as "core/", "gatekeeper/" or "user/".
 * The code field is the literal value that from() compares against.
 */
enum class ApiStatusCode(val code: String) {

    /**
     * Unknown has its own code, so from("unknown") returns this constant and not null.
     */
    Unknown("unknown"),

    /**
     * Platform
     */

    /**
     * Configuration
     */

    /** Non-configurable error that indicates an implementation error on the side of the developers. The ec header is missing. */
    EnvironmentHeaderMissing("core/environment-header-missing"),
    /**
     * Non-configurable error that indicates an implementation error on the side of the developers.
     * A default environment was requested but the platform does not support the default environment.
     */
    EnvironmentUnknown("core/environment-unknown"),

    /**
     * Authentication Authorization
     */

    /** User is not authenticated. Authentication is required to complete the request. */
    UserIdMissing("core/user-id-missing"),
    /** User could not be authorized as SuperAdmin. */
    UserIsNotSuperAdmin("core/user-is-not-super-admin"),

    /**
     * Other
     */

    /** A situation occurred that was not anticipated. */
    SageFailed("core/saga-failed"),
    /** A non-configurable error that indicates a programmatic error in the requested API. An object is tried to be read that does not exist. */
    ObjectNotFound("core/object-not-found"),

    /**
     * Modules
     */

    /** A non-configurable error that indicates an implementation error on the side of the developers. The requested version is no longer available. */
    AppUpdateRequired("gatekeeper/app-update-required"),
    /** A non-configurable error that indicates an implementation error on the side of the developers. Missing header x-app-version-token in the request. */
    HeaderXAppVersionTokenMissing("gatekeeper/header-x-app-version-token-missing"),
    /** A user has engaged with the Gatekeeper, but has not agreed to the Gatekeeper Legal Agreement. The requested operation requires the user to have confirmed the Gatekeeper Legal Agreement. */
    LegalAgreementRequired("gatekeeper/legal-agreement-required"),
    /** A user has engaged with the Gatekeeper, but has not agreed to this modules Legal Agreement. The requested operation requires the user to have confirmed the Legal Agreement. */
    ModuleAgreementRequired("gatekeeper/module-agreement-required"),
    /** Non-configurable error that indicates an implementation error on the side of the developers. The requested app version is unknown to the server. */
    AppUnknown("gatekeeper/app-unknown"),
    /** The requested app has been locked. No further operation on an app is allowed. */
    AppLocked("gatekeeper/app-locked"),
    /** The user is already verified and the verification code can no longer be redeemed. */
    AlreadyVerified("user/already-verified");

    companion object {
        /**
         * This scans every constant in declaration order and returns the first exact match. For
         * example, "gatekeeper/app-locked" gives AppLocked and "gatekeeper/app-Locked" gives null.
         */
        fun from(errorCode: String): ApiStatusCode? = values().firstOrNull { it.code == errorCode }
        /**
         * This is true for any listed code, including "unknown", and false only when from() finds
         * no match.
         */
        fun contains(errorCode: String): Boolean = from(errorCode) != null
    }
}
