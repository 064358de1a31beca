/*
 * Requires the task list to hold at least one item: an empty list fails, and any non-empty list
 * passes without the items being inspected. errorMessage always gives the required-field text.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

import android.content.Context
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms.fields.tasks.TaskGroupField

internal class TaskRequiredValidator(
    private val context: Context
) : Validator<List<TaskGroupField.CheckableTaskItem>> {
    override fun isValid(value: List<TaskGroupField.CheckableTaskItem>): Boolean {
        return value.isNotEmpty()
    }

    override fun errorMessage(value: List<TaskGroupField.CheckableTaskItem>): String {
        return context.getString(R.string.textfield_error_required)
    }
}
