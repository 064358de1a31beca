/*
 * Renders an assignment editor that binds to a FormFieldController holding a
 * List<AssignmentGroup>, with an AssignContentViewModel kept across recompositions as the shared
 * state holder. On first composition the view model is seeded from the controller's value and
 * filtered against the possible assignments, then exposes two kinds of group as LiveData:
 * checkable groups drawn as checkbox rows and selectable groups drawn as list items that open a
 * multi-selection dialog. Every user change goes back to the view model, and whenever validate is
 * true the collected assignments are copied into the controller and validated.
 */
package com.talvora.libs.designsystem.core.components.assignments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.DsCheckboxField
import com.talvora.libs.designsystem.core.components.forms.fields.multiSelection.MultiSelectionDialog
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.components.list_item_group.ListItemGroup
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.mobile.services.models.models.AssignmentGroup
import talvora.mobile.services.models.models.ImageSource

/**
 * The caller owns validate and controller: validate acts as a flag read during composition, and
 * controller both supplies the initial groups and receives the final ones.
 */
@Composable
fun AssignContentWidget(
    possibleAssignments: List<AssignmentGroup>,
    validate: MutableState<Boolean>,
    controller: FormFieldController<List<AssignmentGroup>>,
    modifier: Modifier = Modifier,
) {
    // Needed because the overline text is built with getString and a format argument, outside a
    // stringResource call.
    val context = LocalContext.current
    val assignmentsService = remember { mutableStateOf(AssignContentViewModel()) }
    // Each observeAsState value is null until its LiveData first emits, which is why the rendering
    // below is wrapped in ?.let and null-coalesced.
    val selectableAssignmentGroups = assignmentsService.value.selectableAssignmentGroups.observeAsState()
    val checkableAssignmentGroups = assignmentsService.value.checkableAssignmentGroups.observeAsState()
    val selectionList = assignmentsService.value.selectionList.observeAsState()
    val selectionController = assignmentsService.value.selectionController.observeAsState()
    val openDialog = remember { mutableStateOf(false) }

    // validation
    if (validate.value) {
        // Runs on every recomposition while validate stays true, so the controller always carries
        // the view model's current assignments before validate() is called.
        controller.value = assignmentsService.value.getAllAssignments()
        controller.validate()
    }

    // prefilling the list
    LaunchedEffect(Unit) {
        assignmentsService.value.prefillAssignments(controller.value)
        assignmentsService.value.filterPossibleAssignments(possibleAssignments)
    }

    // Checkable groups are always drawn above selectable groups.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth(),
    ) {

        // checkablePreSelectedAssignments
        checkableAssignmentGroups.value?.let { checkableAssignmentGroups ->
            checkableAssignmentGroups.forEach { checkableAssignmentGroup ->
                ContentHeader(headline = checkableAssignmentGroup.label)
                checkableAssignmentGroup.assignments.forEach { assignment ->
                    val isChecked = assignmentsService.value.isAssignmentChecked(
                        assignmentGroup = checkableAssignmentGroup,
                        assignment = assignment,
                    )
                    // A new controller is built on every recomposition, with its value read fresh
                    // from the view model; a checkbox toggle is handed to setCheckedAssignment for
                    // this group and assignment.
                    val controller = FormFieldController(
                        initialValue = isChecked,
                    ) { checked ->
                        assignmentsService.value.setCheckedAssignment(
                            assignmentGroup = checkableAssignmentGroup,
                            assignment = assignment,
                            isChecked = checked,
                        )
                    }
                    DsCheckboxField(
                        title = assignment.label,
                        controller = controller,
                        position = DsCheckboxField.Position.FRONT,
                    )
                }
            }
        }

        // selectablePreSelectedAssignments
        selectableAssignmentGroups.value?.let { selectableAssignmentGroups ->
            selectableAssignmentGroups.forEach { selectableAssignmentGroup ->
                ContentHeader(
                    headline = selectableAssignmentGroup.label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )

                Spacer(Modifier.height(4.dp))

                ListItemGroup(containerColor = GlobalTheme.colors.primaryTonalContainer) {
                    // last() throws if a selectable group has no assignments, so each one must
                    // hold at least one; the reference is used only to place dividers.
                    val finalAssignment = selectableAssignmentGroup.assignments.last()
                    selectableAssignmentGroup.assignments.forEach { assignment ->
                        val selectedItems = assignmentsService.value.getSelectedAssignments(
                            assignmentGroup = selectableAssignmentGroup,
                            assignment = assignment,
                        )
                        // The overline shows the count of assignments selected for this item, or 0
                        // when getSelectedAssignments returns null. On click, the item's
                        // selectable list, or an empty list, is posted as the dialog options
                        // together with a controller whose changes take each item's Assignment data
                        // and store the result through setSelectedItems.
                        ListItem(
                            headline = assignment.label,
                            overline = context.getString(
                                R.string.commons_assignment_selected,
                                (selectedItems?.size ?: 0)
                            ),
                            leadingContent = assignment.icon?.let { icon -> { CachedImage(Modifier.size(24.dp), ImageSource.Url(icon)) } },
                            onClick = {
                                val listItems = assignmentsService.value.getSelectableListItems(
                                    assignmentGroup = selectableAssignmentGroup,
                                    assignment = assignment,
                                ) ?: listOf()
                                assignmentsService.value.selectionList.postValue(listItems)
                                assignmentsService.value.selectionController.postValue(
                                    FormFieldController(
                                        initialValue = listItems,
                                        onNewValue = { selectedList ->
                                            assignmentsService.value.setSelectedItems(
                                                assignmentGroup = selectableAssignmentGroup,
                                                assignment = assignment,
                                                selectedItems = selectedList.map { it.data },
                                            )
                                        },
                                    )
                                )
                                openDialog.value = true
                            }
                        )
                        // With three assignments A, B, C, dividers come after A and B but not
                        // after C; the comparison uses equals, so any assignment equal to the last
                        // one also gets no divider.
                        if (assignment != finalAssignment) {
                            HorizontalDivider()
                        }
                    }
                }

                // Printed under every selectable group, whether or not anything is selected.
                Text(
                    text = stringResource(R.string.commons_assignments_no_selection_hint),
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    style = GlobalTheme.typography.bodySmall,
                )
            }
        }

        // One dialog serves every selectable group, as they share the open flag and the selection.
        // reading the state here ties this scope to the dialog's visibility
        openDialog.value
        // dialog
        MultiSelectionDialog(
            title = stringResource(R.string.design_system_add),
            list = selectionList.value,
            controller = selectionController.value,
            showDialog = openDialog,
        )
    }
}
