/*
 * Shows a form controller's ZonedDateTime as an "HH:mm" text field and lets the user change it
 * through a time picker dialog. The controller value is posted into a LiveData and read back as
 * Compose state. That value seeds the dialog and is formatted for the field. A picked time is
 * written to the controller and posted to the LiveData again, so the field shows the new time.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.dateTime

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.MutableLiveData
import com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.DsTimePickerDialog
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.time.ZonedDateTime

/**
 * Callers use the object like a function, as DsTimeField(controller), through its invoke operator.
 */
object DsTimeField {
    @Composable
    operator fun invoke(
        controller: FormFieldController<ZonedDateTime>,
        modifier: Modifier = Modifier,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        visible: Boolean = true,
        clearable: Boolean = false,
        placeholder: @Composable (() -> Unit)? = null,
        enabled: Boolean = true,
        readOnly: Boolean = false
    ) {
        val selectedDate = remember(controller) { MutableLiveData<ZonedDateTime>() }
        // postValue delivers on the main thread later, so the LiveData's value is not set yet when
        // it is read below.
        selectedDate.postValue(controller.value)
        // Remembered so the dialog's open state survives recomposition. The field's click sets it
        // to true, and the dialog gets this same state object.
        val showDialog = remember { mutableStateOf(false) }
        // Until a non-null value is delivered, the function returns here and draws neither the
        // dialog nor the field. This includes the case where the controller's value is null.
        val dateSelected = selectedDate.observeAsState().value ?: return
        // The dialog always starts at the currently shown time. Its validator accepts every
        // time.
        DsTimePickerDialog(
            time = dateSelected,
            showDialog = showDialog,
            onTimeChanged = { zonedDateTime ->
                controller.value = zonedDateTime
                selectedDate.postValue(zonedDateTime)
            },
            validator = { true }
        )
        Box(modifier = modifier, contentAlignment = Alignment.TopStart){
            // The field gets a new controller that holds only the formatted string. If formatting
            // yields null, orEmpty passes an empty string, and the field falls back to its
            // placeholder.
            DsTextField(
                controller = FormFieldController(
                    initialValue = DsDateField.toDateFormat(
                        date = dateSelected,
                        format = "HH:mm"
                    ).orEmpty(),
                    emptyList(),
                    false
                ),
                leadingIcon = leadingIcon ?: { Icon(painterResource(GlobalTheme.icons.schedule), "Time Picker", tint = GlobalTheme.colors.primary) },
                trailingIcon = trailingIcon,
                placeholder = placeholder ?: { Text(text = "Select Time")},
                onClick = { showDialog.value = true },
                enabled = enabled,
                readOnly = readOnly
            )
        }
    }
}
