/*
 * Names the publisher of a content item.
 */
package talvora.mobile.services.models.models

data class Source(
    val name: String,
)
