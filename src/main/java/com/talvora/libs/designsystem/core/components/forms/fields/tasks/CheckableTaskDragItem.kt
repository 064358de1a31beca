/*
 * Bundles a task's name, optional id and checked flag; the default random UUID makes otherwise
 * identical items unequal.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.tasks

import java.util.UUID

data class CheckableTaskDragItem(
    val taskName: String,
    val taskId: String? = null,
    val isChecked: Boolean = false,
    val randomUuid: UUID = UUID.randomUUID()
)
