/*
 * Two lowercase constants that distinguish single-choice from multiple-choice assignment
 * selection.
 */
package talvora.mobile.services.models.models

/**
 * Assignment type enum for the selector logic in assignments.
 * select: Just one selectable item.
 * check: Multiple selectable items.
 */
enum class AssignmentType {
    select,
    check
}
