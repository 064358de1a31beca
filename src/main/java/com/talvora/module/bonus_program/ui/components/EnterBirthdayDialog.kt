/*
 * Shows a modal dialog where the user enters a birth date, checks it with an adult-age validator
 * and hands the accepted date to an optional callback. A caller-owned MutableState controls
 * whether it is visible. Dismissing, cancelling or a successful submit all set that state to
 * false, so the caller should compose the dialog only while it is true. One FormFieldController
 * holds the date and is shared by the date field and the submit action.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.dateTime.DsDateField
import com.talvora.libs.designsystem.core.components.forms.validators.DateIsOlderThen18Validator
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import java.time.ZonedDateTime

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun EnterBirthdayDialog(
    isEditBirthdayDialogShown: MutableState<Boolean>,
    onSubmit: ((ZonedDateTime) -> Unit)? = null,
    // Resolved once from the Koin root scope and remembered across recompositions
    service: UserFeedbackService = GlobalContext.get().scopeRegistry.rootScope.let { rootScope ->
        remember(null, null) { rootScope.get<UserFeedbackService>() }
    }
) {

    val context = LocalContext.current
    // Starts at the current moment with a single validator built from the local Context;
    // DsDateField edits this value and the submit handler reads and validates it.
    val controller: FormFieldController<ZonedDateTime> = remember {
        FormFieldController(
            ZonedDateTime.now(),
            listOf(DateIsOlderThen18Validator(context)),
            false,
        )
    }

    // A back press or outside tap only hides the dialog, and onSubmit is not called on this path.
    Dialog(
        onDismissRequest = {
            isEditBirthdayDialogShown.value = false
        }
    ) {
        Card(
            modifier = Modifier
                .background(
                    color = GlobalTheme.colors.surface,
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("Hier Geburtsdatum eingeben")
                Spacer(Modifier.height(16.dp))
                DsDateField(controller)
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Abbrechen",
                        modifier = Modifier
                            .clickable {
                                // Cancelling only clears the caller's flag and leaves any entered
                                // date unreported.
                                isEditBirthdayDialogShown.value = false
                            }
                    )
                    Spacer(Modifier.width(32.dp))
                    Text(
                        text = "Eintragen",
                        modifier = Modifier
                            .clickable {
                                // A failed validation leaves the dialog open and skips the
                                // callback, so onSubmit only ever receives a date that passed the
                                // validator.
                                if (controller.validate()) {
                                    isEditBirthdayDialogShown.value = false
                                    // With the default null callback, the validated date is
                                    // dropped after the dialog closes.
                                    onSubmit?.invoke(controller.value)
                                }
                            }
                    )
                }
            }
        }
    }
}
