/*
 * Holds a username, a password and a separate password confirmation value.
 */
package talvora.mobile.services.models.models

data class RegisterCredentials(
    val username: String,
    val password: String,
    val passwordConfirm: String,
)
