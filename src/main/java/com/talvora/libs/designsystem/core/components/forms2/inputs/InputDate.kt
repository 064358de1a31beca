/*
 * A read-only date field backed by a Material 3 date picker dialog. The shown text is only the
 * caller's `time` formatted with `pattern`. Clicking the field sets a remembered flag that shows
 * the dialog. Confirming a pick turns the picked millis into a ZonedDateTime in the system zone
 * and hands it to the controller and to onValueChange. When a controller is given, its error state
 * overrides both isError and supportingText.
 */
package com.talvora.libs.designsystem.core.components.forms2.inputs

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Date picker input.
 *
 * Text field that opens a date picker dialog on click.
 */
object InputDate
{
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        time: ZonedDateTime?,
        onValueChange: ((ZonedDateTime?) -> Unit)? = null,
        controller: ValidationController<ZonedDateTime?>? = null,
        validate: Boolean = false,
        isOptional: Boolean = false,
        pattern: String = "dd.MM.yyyy", // e.g. "dd.MM.yyyy", "yyyy-MM-dd"...
        label: @Composable (() -> Unit)? = null,
        supportingText: @Composable (() -> Unit)? = null,
        isError: Boolean = false,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        enabled: Boolean = true,
        readOnly: Boolean = false
    )
    {
        // Aktuelles Datum an den Controller übergeben (für Validation)
        controller?.let {
            // This runs on every recomposition, so the controller always mirrors the latest `time`
            // from the caller, not just values picked in the dialog.
            it.value = time
            // The result is not used here. Only the controller's hasError and errorMessage, read
            // below, decide what is shown.
            if(validate) it.isValid() // only display validation errors if validate is set to true
        }

        // Determine the supporting text - use controller error message if available and has error
         val finalSupportingText: @Composable (() -> Unit)? = if (controller != null && controller.hasError) {
             {
                 // With a null errorMessage this shows empty text, so an error without a message
                 // still replaces the caller's supportingText.
                 Text(
                     text = controller.errorMessage ?: ""
                 )
             }
         } else {
             supportingText
         }

        // The remembered flag survives recompositions and is the only link between the field's
        // onClick and the dialog.
        var showDialog by remember { mutableStateOf(false) }
        // State of the date picker
        if (showDialog)
        {
            // This is created only while the dialog is shown, so each opening preselects the
            // current `time`, handed over as the UTC midnight of its own calendar day, which is
            // how the picker counts days.
            val datePickerState = rememberDatePickerState(
                // Preselect the given date
                initialSelectedDateMillis = time?.toLocalDate()?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
            )
            // Confirm button only enabled if a date is selected
            val isConfirmEnabled = derivedStateOf { datePickerState.selectedDateMillis != null }
            // Tapping outside or pressing the cancel button only closes the dialog and leaves the
            // value unchanged.
            DatePickerDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            val selectedDateMillis = datePickerState.selectedDateMillis
                            if(selectedDateMillis != null)
                            {
                                // The picked millis mark UTC midnight of the chosen day; that
                                // day starts in the system default zone. For example, 0 ms in a
                                // UTC+1 zone becomes 00:00 at offset +01:00 on the epoch day.
                                val newDate = Date(selectedDateMillis).toInstant()
                                    .atZone(ZoneOffset.UTC).toLocalDate()
                                    .atStartOfDay(ZoneId.systemDefault())
                                // The caller must feed newDate back as `time` through
                                // onValueChange. Otherwise the next recomposition resets the
                                // controller to the old value.
                                controller?.let { it.value = newDate }
                                onValueChange?.invoke(newDate)
                                showDialog = false
                            }
                        },
                        enabled = isConfirmEnabled.value
                    ) {/* Bestätigen */}
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            showDialog = false // cancel
                        }
                    ) {/* Abbrechen */}

                }
            ) { DatePicker(state = datePickerState) }
        }

        // Default trailing icon if none provided
        val defaultTrailingIcon: @Composable () -> Unit = trailingIcon ?: {
            // The clear button appears only for an optional field that holds a value; in every
            // other case a dropdown arrow is drawn. A caller-supplied trailingIcon replaces both.
            if(isOptional && time != null)
            {
                IconButton(
                    onClick = {
                        controller?.let { it.value = null }
                        onValueChange?.invoke(null)
                    }
                ) {/* Clear */}
            }
            else
            {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_drop_down_24pt),
                    contentDescription = ""
                )
            }
        }
        // InputText inside a Box
        Box(
            modifier = modifier
        ) {
            // Typed text is ignored, so the value changes only through the dialog or the clear
            // button. A null or unformattable date shows "Optional" for optional fields and empty
            // text otherwise.
            InputText(
                value = time.toDateFormat(pattern)
                    ?: if (isOptional) "Optional" else "",
                label = label ?: { /* default label */ },
                onValueChange = { /* text is only set through the date picker */ },
                readOnly = readOnly,
                isError = controller?.hasError ?: isError,
                supportingText = finalSupportingText,
                enabled = enabled,
                leadingIcon = leadingIcon,
                trailingIcon = defaultTrailingIcon,
                onClick = { showDialog = true } // opens the date picker dialog
            )
        }
    }

    // Any exception from an invalid pattern or from formatting is swallowed and yields null, just
    // as a null receiver does.
    fun ZonedDateTime?.toDateFormat(pattern: String): String? {
        return try{
            if(this != null)
                pattern.let{ DateTimeFormatter.ofPattern(it).format(this) }
            else
                null
        } catch(_:Exception){null}
    }
}
