/*
 * Holds an interaction's target and its comment and reaction permissions and counts, which default
 * to disallowed and zero.
 */
package talvora.mobile.services.models.models

data class InteractionShort(
    val id: String,
    val targetId: String,
    val commentsAllowed: Boolean = false,
    val commentsCount: Int = 0,
    val reactionsAllowed: Boolean = false,
    val reactionsCount: Int = 0,
)
