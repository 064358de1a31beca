package talvora.mobile.services.models.models

/**
 * A node for option assignments with possible child assignments.
 */
data class Assignment(
        /** Unique node id. */
        val id: String,
        /** The title to display. */
        val label: String,
        /** Optional icon. */
        val icon: String?,
        /** Possible child assignment nodes. */
        var children: List<Assignment>?
)
