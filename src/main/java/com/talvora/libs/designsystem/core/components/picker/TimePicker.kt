/*
 * Shows a 24-hour Material time dialog while showPickerState is true and reports every hour or
 * minute change through onValueChanged. The confirm button closes it and calls onConfirmed;
 * dismissal only closes it, and the dismiss button slot is empty.
 */
package com.talvora.libs.designsystem.core.components.picker

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.time.LocalTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePicker(
    showPickerState: MutableState<Boolean>,
    value: LocalTime,
    onValueChanged: (LocalTime) -> Unit,
    onConfirmed: () -> Unit
) {
    if (showPickerState.value) {
        AlertDialog(
            onDismissRequest = { showPickerState.value = false },
            text = {
                val timePickerState = rememberTimePickerState(
                    initialHour = value.hour,
                    initialMinute = value.minute,
                    is24Hour = true
                )
                TimePicker(state = timePickerState)

                LaunchedEffect(key1 = timePickerState.hour, key2 = timePickerState.minute) {
                    // Seconds and nanoseconds are dropped, so a value of 09:15:42 is reported as
                    // 09:15.
                    onValueChanged.invoke(
                        LocalTime.of(timePickerState.hour, timePickerState.minute)
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPickerState.value = false
                        onConfirmed.invoke()
                    }
                ) {
                    Text(
                        text = stringResource(R.string.ok),
                        style = GlobalTheme.typography.labelLarge.copy(
                            color = GlobalTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            dismissButton = {}
        )
    }
}
