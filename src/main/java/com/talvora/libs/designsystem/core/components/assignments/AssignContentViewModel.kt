/*
 * Keeps an in-memory tree of the user's chosen assignments, grouped by assignment group, and
 * exposes lists for the UI through LiveData. prefillAssignments seeds the tree. setSelectedItems
 * and setCheckedAssignment edit it, creating a group entry on demand and dropping the group once
 * it holds no assignments. isAssignmentChecked, getSelectedAssignments and getSelectableListItems
 * read it back to build checkbox and multi-selection state. filterPossibleAssignments only splits
 * incoming groups by type and never touches the tree.
 */
package com.talvora.libs.designsystem.core.components.assignments

import androidx.lifecycle.MutableLiveData
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.multiSelection.MultiSelectionDialog.DsMultiSelectionListIem
import talvora.mobile.services.models.models.Assignment
import talvora.mobile.services.models.models.AssignmentGroup
import talvora.mobile.services.models.models.AssignmentType

class AssignContentViewModel {
    val selectableAssignmentGroups = MutableLiveData<List<AssignmentGroup>>()
    val checkableAssignmentGroups = MutableLiveData<List<AssignmentGroup>>()

    val selectionList = MutableLiveData<List<DsMultiSelectionListIem<Assignment>>>()
    var selectionController =
        MutableLiveData<FormFieldController<List<DsMultiSelectionListIem<Assignment>>>>()

    /**
     * Holds only what is chosen: groups, then the chosen assignments in each, then the chosen
     * children of each assignment, all matched by id.
     */
    private val assignmentsTree: MutableList<AssignmentGroup> = mutableListOf()

    /**
     * postValue lets this run off the main thread, and groups of any other type end up in neither
     * list.
     */
    fun filterPossibleAssignments(assignmentGroups: List<AssignmentGroup>) {
        val selectableGroups = assignmentGroups.filter { it.type == AssignmentType.select }
        selectableAssignmentGroups.postValue(selectableGroups)

        val checkableGroups = assignmentGroups.filter { it.type == AssignmentType.check }
        checkableAssignmentGroups.postValue(checkableGroups)
    }

    fun getAllAssignments(): List<AssignmentGroup> {
        // Copies only the outer list, so the group objects in it are the same ones the setters
        // mutate.
        return assignmentsTree.toList()
    }

    /**
     * A null argument leaves the tree as it is, while any non-null list, even an empty one,
     * replaces it. The given group objects are stored as they are, so later edits change them.
     */
    fun prefillAssignments(assignments: List<AssignmentGroup>?) {
        assignments?.let {
            assignmentsTree.removeAll { true }
            assignmentsTree.addAll(it)
        }
    }

    fun getSelectableListItems(
        assignmentGroup: AssignmentGroup,
        assignment: Assignment
    ): List<DsMultiSelectionListIem<Assignment>>? {
        // Yields null when the assignment has no children. Otherwise each child becomes a row
        // whose controller starts checked when the tree holds that child's id under the same group
        // and assignment.
        return assignment.children?.map {
            val checked = isAssignmentSelected(assignmentGroup, assignment, it)
            DsMultiSelectionListIem(
                it.id,
                it.label,
                FormFieldController(checked),
                it
            )
        }
    }

    /**
     * Yields null when the group or the assignment is not in the tree.
     */
    fun getSelectedAssignments(
        assignmentGroup: AssignmentGroup,
        assignment: Assignment
    ) = assignmentsTree.firstOrNull { it.id == assignmentGroup.id }
        ?.assignments?.firstOrNull { it.id == assignment.id }?.children

    private fun isAssignmentSelected(
        assignmentGroup: AssignmentGroup,
        assignment: Assignment,
        subAssignment: Assignment
    ) = assignmentsTree.firstOrNull { it.id == assignmentGroup.id }
        ?.assignments?.firstOrNull { it.id == assignment.id }
        ?.children?.firstOrNull { it.id == subAssignment.id } != null

    /**
     * For example, selecting [b, c] under assignment a in group g finds or adds g and adds a with
     * no children if it is missing. The children of a are then replaced by [b, c]. Passing an
     * empty list removes a instead.
     */
    fun setSelectedItems(
        assignmentGroup: AssignmentGroup,
        assignment: Assignment,
        selectedItems: List<Assignment>
    ) {
        // The group is added when absent, so the index is never -1 and the lookup on the next line
        // finds it.
        val assignmentGroupIndex = getAssignmentGroupIndex(assignmentGroup)
        val assignmentGroupRef = assignmentsTree[assignmentGroupIndex]
        var assignmentRef =
            assignmentGroupRef.assignments
                .firstOrNull { it.id == assignment.id }

        if (selectedItems.isNotEmpty()) {
            if (assignmentRef == null) {
                assignmentRef = Assignment(
                    id = assignment.id,
                    label = assignment.label,
                    icon = assignment.icon,
                    children = listOf()
                )
                assignmentGroupRef.assignments =
                    assignmentGroupRef.assignments.toMutableList().apply {
                        add(assignmentRef)
                    }
            }
            // This replaces the previous children entirely instead of merging with them. Each item
            // is rebuilt as a new Assignment with the same id, label, icon and children.
            assignmentRef.children = selectedItems.map {
                Assignment(it.id, it.label, it.icon, it.children)
            }
        } else if (assignmentRef != null) {
            assignmentGroupRef.assignments = assignmentGroupRef.assignments
                .filter { it.id != assignment.id }.toMutableList()
        }

        if (assignmentGroupRef.assignments.isEmpty()) {
            // Without this step, the empty group added by getAssignmentGroupIndex would stay in
            // the tree. Groups are matched by id here, so only this group is dropped.
            assignmentsTree.removeAll { it.id == assignmentGroup.id }
        }
    }

    /**
     * Yields false when the group is not in the tree.
     */
    fun isAssignmentChecked(assignmentGroup: AssignmentGroup, assignment: Assignment) =
        assignmentsTree.firstOrNull { it.id == assignmentGroup.id }
            ?.assignments?.any { it.id == assignment.id } ?: false

    fun setCheckedAssignment(
        assignmentGroup: AssignmentGroup,
        assignment: Assignment,
        isChecked: Boolean
    ) {
        val assignmentGroupIndex = getAssignmentGroupIndex(assignmentGroup)
        val assignmentGroupRef = assignmentsTree[assignmentGroupIndex]
        val assignmentRef =
            assignmentGroupRef.assignments.firstOrNull { it.id == assignment.id }

        // Checking an assignment that is already present leaves its stored children as they are.
        if (isChecked) {
            if (assignmentRef == null) {
                assignmentGroupRef.assignments =
                    assignmentGroupRef.assignments.toMutableList().apply {
                        add(
                            Assignment(
                                id = assignment.id,
                                label = assignment.label,
                                icon = assignment.icon,
                                children = listOf()
                            )
                        )
                    }
            }
        } else {
            assignmentGroupRef.assignments = assignmentGroupRef.assignments
                .filter { it.id != assignment.id }.toMutableList()
        }

        // This also drops the empty group that was just added when an assignment is unchecked in a
        // group not yet in the tree.
        if (assignmentGroupRef.assignments.isEmpty()) {
            assignmentsTree.removeAll { it.id == assignmentGroup.id }
        }
    }

    /**
     * A missing group is appended as a copy with the same id, label and type and no assignments.
     */
    private fun getOrAddAssignmentGroupRef(assignmentGroup: AssignmentGroup): AssignmentGroup {
        val assignmentGroupReference = assignmentsTree.firstOrNull { it.id == assignmentGroup.id }
        return if (assignmentGroupReference == null) {
            AssignmentGroup(
                id = assignmentGroup.id,
                label = assignmentGroup.label,
                type = assignmentGroup.type,
                assignments = listOf()
            ).also {
                assignmentsTree.add(it)
            }
        } else {
            assignmentGroupReference
        }
    }

    private fun getAssignmentGroupIndex(assignmentGroup: AssignmentGroup): Int {
        val assignmentGroupRef = getOrAddAssignmentGroupRef(assignmentGroup)
        return assignmentsTree.indexOfFirst { it.id == assignmentGroupRef.id }
    }
}
