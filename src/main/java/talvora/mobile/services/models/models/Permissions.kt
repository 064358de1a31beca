/*
 * Describes read, create, update and delete rights as flags. nothing() returns a new anonymous
 * instance with all four false.
 */
package talvora.mobile.services.models.models

interface Permissions {

    val read: Boolean
    val create: Boolean
    val update: Boolean
    val delete: Boolean

    companion object {
        fun nothing() = object : Permissions {
            override val read = false
            override val create = false
            override val update = false
            override val delete = false
        }
    }
}
