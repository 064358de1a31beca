/*
 * Holds a username and a password for a login.
 */
package talvora.mobile.services.models.models

data class Credentials(
    val username: String,
    val password: String,
)
