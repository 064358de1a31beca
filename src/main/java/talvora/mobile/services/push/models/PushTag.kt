package talvora.mobile.services.push.models

/**
 * Tag Model
 * The variable isActive is optional.
  */
data class PushTag(
    val id: Int,

    val name: String,

    val isActive: Boolean?
)
