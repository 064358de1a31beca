/*
 * Groups the form field controllers, each holding a TaskGroupField.CheckableTaskItem value, into
 * one value object.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.tasks

import com.talvora.libs.designsystem.core.components.forms.FormFieldController

data class CheckableTaskGroup(
    val taskControllers: List<FormFieldController<TaskGroupField.CheckableTaskItem>>,
)
