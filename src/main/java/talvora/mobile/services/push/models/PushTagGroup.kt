/*
 * A named group of push tags; tags can be reassigned and defaults to empty.
 */
package talvora.mobile.services.push.models

data class PushTagGroup(

    val name: String,

    var tags: List<PushTag> = emptyList()
)
