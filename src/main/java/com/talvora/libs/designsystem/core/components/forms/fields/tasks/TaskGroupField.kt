/*
 * Renders an editable, drag-to-reorder list of tasks bound to a FormFieldController holding
 * CheckableTaskItem values. A local list of per-row controllers wrapping CheckableTaskDragItem is
 * the working copy the LazyColumn draws and the reorder state mutates. Renames, deletions, moves
 * and additions rebuild the outer controller's list from that working copy, setting each weight to the
 * row's current index. Both lists must be kept in step, because the outer controller is read only
 * once when the working copy is seeded.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.tasks

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.draggeableList.ReorderableItem
import com.talvora.libs.designsystem.core.components.draggeableList.detectReorderAfterLongPress
import com.talvora.libs.designsystem.core.components.draggeableList.reorderable
import com.talvora.libs.designsystem.core.components.draggeableList.rememberReorderableLazyListState
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.theme.GlobalTheme

object TaskGroupField {
    /**
     * Task as stored in the form value; weight is the sort key used when loading and is rewritten
     * as the list index when saving, so a null id still gets an order.
     */
    data class CheckableTaskItem(
        val id: String?,
        val content: String,
        val isChecked: Boolean = false,
        val weight: Long
    )

    @Composable
    operator fun invoke(
        controller: FormFieldController<List<CheckableTaskItem>>,
        modifier: Modifier = Modifier
    ) {

        /**
         * Working copy of the rows, each wrapped in its own controller so a rename can replace one
         * row's value without rebuilding the list.
         */
        val taskItems = remember {
            mutableStateOf<List<FormFieldController<CheckableTaskDragItem>>>(emptyList())
        }

        /**
         * Keyed on Unit, so this runs once per entry into composition; later outside writes to
         * controller.value are not copied into the working list. For example, weights 5, 1, 3
         * become rows in the order 1, 3, 5.
         */
        LaunchedEffect(key1 = Unit, block = {
            taskItems.value = controller
                .value
                .sortedBy { it.weight }
                .map {
                    FormFieldController(
                        CheckableTaskDragItem(
                            taskName = it.content,
                            taskId = it.id,
                            isChecked = it.isChecked,
                        )
                    )
                }
        })

        /**
         * Moves one row within the working list, e.g. dragging index 0 to index 2 of A, B, C
         * gives B, C, A. The outer value is then rebuilt with weights recomputed from indices.
         */
        val state = rememberReorderableLazyListState(onMove = { from, to ->
            val items = taskItems.value.toMutableList()
            items.add(to.index, items.removeAt(from.index))
            taskItems.value = items

            controller.value = items.mapIndexed { index, item ->
                CheckableTaskItem(
                    id = item.value.taskId,
                    content = item.value.taskName,
                    isChecked = item.value.isChecked,
                    weight = index.toLong()
                )
            }
        })

        /**
         * Reordering starts on a long press rather than an immediate drag, which leaves taps free
         * for the text fields and delete buttons inside each row.
         */
        LazyColumn(
            modifier = modifier.reorderable(state).detectReorderAfterLongPress(state),
            state = state.listState
        ) {
            // The key must be stable and unique per row so the reorder state and LazyColumn track
            // an item across moves; ReorderableItem uses the same key.
            items(
                items = taskItems.value,
                key = { taskItem -> taskItem.value.randomUuid }
            ) { draggableTaskItem ->
                ReorderableItem(
                    state,
                    key = draggableTaskItem.value.randomUuid
                ) { isDragging ->
                    val elevation by animateDpAsState(if (isDragging) 16.dp else 0.dp)

                    Column(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .shadow(elevation)
                            .background(GlobalTheme.colors.surface)
                    ) {
                        if (isDragging) {
                            //The controller doesn't matter, we never modify it because it's just a visual representation of the task
                            TaskCreateField(
                                FormFieldController(
                                    draggableTaskItem.value.taskName
                                ),
                                Modifier,
                                false,
                            )
                        } else {
                            // On rename the row's value is replaced with randomUuid carried over,
                            // keeping its list key. Then the whole outer list is rebuilt, so
                            // weights follow the current on-screen order, including any earlier
                            // unsaved moves.
                            TaskCreateField(
                                controller = FormFieldController(
                                    initialValue = draggableTaskItem.value.taskName,
                                    onNewValue = { name ->
                                        draggableTaskItem.value = CheckableTaskDragItem(
                                            taskName = name,
                                            taskId = draggableTaskItem.value.taskId,
                                            isChecked = draggableTaskItem.value.isChecked,
                                            randomUuid = draggableTaskItem.value.randomUuid,
                                        )

                                        controller.value = taskItems.value.map { item ->
                                            CheckableTaskItem(
                                                id = item.value.taskId,
                                                content = item.value.taskName,
                                                isChecked = item.value.isChecked,
                                                weight = taskItems.value.indexOf(item).toLong()
                                            )
                                        }
                                    },
                                ),
                                onClick = {
                                    val items = taskItems.value.toMutableList()
                                    items.remove(draggableTaskItem)
                                    taskItems.value = items

                                    controller.value = items.map { item ->
                                        CheckableTaskItem(
                                            id = item.value.taskId,
                                            content = item.value.taskName,
                                            isChecked = item.value.isChecked,
                                            weight = taskItems.value.indexOf(item).toLong()
                                        )
                                    }
                                },
                            )
                        }
                    }
                }
            }

            // The add button is the last item of the same LazyColumn, so it scrolls with the tasks
            // and is not itself reorderable.
            item {
                val addColor =
                    if (controller.hasError()) MaterialTheme.colorScheme.error
                    else GlobalTheme.colors.onSurfaceHighEmphasis

                // A validation error on the form value is shown as a red outline around the add
                // button and a red icon, not on the individual tasks.
                val borderModifier =
                    if (controller.hasError())
                        Modifier.border(1.dp, MaterialTheme.colorScheme.error, RoundedCornerShape(4.dp))
                    else
                        Modifier

                Column(
                    modifier = Modifier
                        .then(borderModifier)
                        .fillMaxWidth()
                        .clickable {
                            // Appends a task with an empty name at the end of a copy of the
                            // working list.
                            val items = taskItems.value.toMutableList()
                            items.add(
                                FormFieldController(
                                    CheckableTaskDragItem(taskName = "")
                                )
                            )
                            // Weights come from positions in the new list, so with two existing
                            // tasks the new one gets weight 2 and the others 0 and 1.
                            controller.value = items.map { item ->
                                CheckableTaskItem(
                                    id = item.value.taskId,
                                    content = item.value.taskName,
                                    isChecked = item.value.isChecked,
                                    weight = items.indexOf(item).toLong()
                                )
                            }
                            // The working list is replaced only after the outer value is written,
                            // so both hold the same rows in the same order.
                            taskItems.value = items
                        }
                ) {
                    ListItem(
                        headline = stringResource(R.string.design_system_task_group_add_task_title),
                        leadingContent = {
                            Icon(
                                painter = painterResource(GlobalTheme.icons.add),
                                contentDescription = stringResource(R.string.design_system_task_group_add_task_content_descpription),
                                tint = addColor
                            )
                        },
                    )
                }
            }
        }
    }

}
