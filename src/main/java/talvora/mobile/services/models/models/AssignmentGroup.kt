package talvora.mobile.services.models.models

/**
 * A group with possible assignments.
 */
data class AssignmentGroup (
        /** Unique group id. */
        val id: String,
        /** The title to display. */
        val label : String,
        /** Enum for the type of assignment. */
        val type: AssignmentType,
        /** Assignment nodes roots. */
        var assignments: List<Assignment>
)
