/*
 * Shows a modal Compose dialog for picking a time and reports the confirmed time back to the
 * caller. The entry point converts the incoming ZonedDateTime to a Calendar and keeps it in a
 * LiveData that the digital display writes each edit into. It renders only while the caller's
 * showDialog state is true. Confirming runs the caller's validator on the current Calendar; when
 * it passes, the value is converted back, handed to onTimeChanged and showDialog is cleared.
 * Cancelling or dismissing only clears showDialog, and the two private helpers convert between
 * Calendar and ZonedDateTime.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.MutableLiveData
import com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.time.TimeDigitalDisplay
import java.time.Instant
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A modal dialog for picking a time.
 */
object DsTimePickerDialog {

    /**
     * A modal dialog for picking a time.
     *
     * @param time the initial [ZonedDateTime] date used by this time picker
     * @param showDialog is boolean object encapsulates true if is needed to show dialog
     * @param onTimeChanged the modified [ZonedDateTime]
     * @param validator the predicate function for validating the time entered
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        time: ZonedDateTime = ZonedDateTime.now(),
        showDialog: MutableState<Boolean>,
        onTimeChanged: (date: ZonedDateTime) -> Unit,
        validator: (date: Calendar) -> Boolean
    ) {
        // Remembered per opening of the dialog, so the edits posted below survive recomposition
        // and each opening starts again from time.
        val data = remember(showDialog.value) { MutableLiveData(zonedDateTimeToCalendar(time)) }

        val surfaceShape = RoundedCornerShape(20.dp)

        if (showDialog.value) {
            // Observing data means every Calendar posted by the display or the buttons recomposes
            // the dialog with that value as the current selection.
            val calendar = data.observeAsState().value
            // such a check needed to not show empty dialog
            if (calendar != null) {
                // A back press or outside tap goes through onDismissRequest and closes without
                // calling onTimeChanged; usePlatformDefaultWidth = false lets the dialog take its
                // content's width instead of the platform's fixed dialog width.
                AlertDialog(
                    onDismissRequest = { showDialog.value = false },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = false
                    ),
                    content = {
                        Surface(shape = surfaceShape) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                // Each edit made in the display is posted into data, which becomes
                                // the calendar read by the OK button on the next recomposition.
                                TimeDigitalDisplay(
                                    calendar,
                                    Modifier.padding(16.dp),
                                    false,
                                    { data.postValue(it) },
                                    validator,
                                )
                                Row(Modifier.align(Alignment.End)) {
                                    TextButton(
                                        onClick = {
                                            // modal dismissed without choice
                                            showDialog.value = false
                                        }
                                    ) {
                                        DsTimePickerDialogLabels.dismissLabel(this)
                                    }
                                    // The validator alone decides whether the dialog closes, and
                                    // onTimeChanged is reached only for a value that passed it.
                                    TextButton(
                                        onClick = {
                                            if (validator(calendar)) {
                                                val zonedDateTime =
                                                    calendarToZonedDateTime(calendar)
                                                // calendarToZonedDateTime is declared nullable, so
                                                // the callback runs only for a non-null result; both
                                                // of its shown branches produce a value.
                                                zonedDateTime?.let { onTimeChanged(it) }
                                                // modal dismissed with ok button click
                                                data.postValue(calendar)
                                                // Rendering is gated on showDialog.value, so
                                                // clearing the caller's state is what removes the
                                                // dialog.
                                                showDialog.value = false
                                            } else {
                                                // keep the dialog open with the current value on validation error
                                                data.postValue(calendar)
                                            }
                                        }
                                    ) {
                                        DsTimePickerDialogLabels.confirmLabel(this)
                                    }
                                }

                                Spacer(Modifier.height(8.dp))
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * A GregorianCalendar converts itself in its own zone; any other Calendar is rebuilt from its
     * epoch milliseconds and time zone, which gives the same instant in the same zone.
     */
    private fun calendarToZonedDateTime(source: Calendar): ZonedDateTime? =
        if (source is GregorianCalendar) source.toZonedDateTime()
        else ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(source.timeInMillis),
            source.timeZone.toZoneId()
        )

    /**
     * Only the instant is copied, and Calendar.getInstance() uses the device's default time zone,
     * so the source's zone is dropped: 10:00+02:00 on a device set to UTC becomes a Calendar
     * showing 08:00, and confirming it yields 08:00 in UTC.
     */
    private fun zonedDateTimeToCalendar(source: ZonedDateTime): Calendar = Calendar.getInstance().apply {
        timeInMillis = source.toInstant().toEpochMilli()
    }

}
