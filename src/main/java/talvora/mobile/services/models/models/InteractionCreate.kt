/*
 * Holds flags saying whether reactions and comments are allowed.
 */
package talvora.mobile.services.models.models

data class InteractionCreate(
    val reactionsAllowed: Boolean,
    val commentsAllowed: Boolean,
)
