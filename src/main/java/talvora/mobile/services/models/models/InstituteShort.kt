/*
 * Holds a short institute reference: its id, its environment id and its name.
 */
package talvora.mobile.services.models.models

data class InstituteShort(
    val id: String,
    val environmentId: String,
    val name: String,
)
