/*
 * Shows a bonus-program profile as a card with the holder's name, customer number, birthday and,
 * if present, email, and lets the user pick a new birthday when editing is allowed. The caller
 * owns the dialog visibility flag: the edit icon sets it to true, and the dialog's confirm, cancel
 * and outside-dismiss paths set it back to false. A remembered local birthday keeps the last
 * confirmed pick, which is passed to the callback and shown when the profile itself has no
 * birthday.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.bonus_program.models.BonusProgramProfile
import talvora.libs.utils.toDateFormat

import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date

/**
 * With onBirthdayChanged left null, a confirmed pick only updates the local fallback value and is
 * never reported to the caller.
 */
@Composable
fun BonusProfileUserInfo(
    profile: BonusProgramProfile,
    isEditable: Boolean,
    onBirthdayChanged: ((ZonedDateTime) -> Unit)? = null,
    isEditBirthdayDialogShown: MutableState<Boolean>,
) {
    // Starts as null and holds only picks confirmed in the dialog. It lasts across recompositions
    // but resets when this composable leaves the composition.
    val selectedBirthday = remember {
        mutableStateOf<ZonedDateTime?>(null)
    }

    Card(shape = RoundedCornerShape(8.dp)) {
        Box(
            contentAlignment = Alignment.Center
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = profile.firstName + " " + profile.lastName,
                    supporting = stringResource(id = R.string.bonus_profile_card_owner_title),
                )

                HorizontalDivider()

                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = profile.customerNumber,
                    supporting = stringResource(id = R.string.bonus_redemption_customer_number_title)
                )

                HorizontalDivider()

                // The profile's birthday takes precedence. If formatting it yields null, the local
                // pick is used, and then a dash. So when the profile already has a birthday, a new
                // pick is not shown until the caller passes in an updated profile.
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = profile.birthday.toDateFormat("dd.MM.yyyy")
                        ?: selectedBirthday.value.toDateFormat("dd.MM.yyyy")
                        ?: "-",
                    supporting = stringResource(id = R.string.bonus_program_login_birthday_title),
                    trailingContent = {
                        if (isEditable) {
                            // Rendered only when isEditable is true. A tap writes the caller's
                            // flag, which makes the dialog block below compose on the next
                            // recomposition.
                            Icon(
                                painterResource(id = GlobalTheme.icons.edit),
                                contentDescription = stringResource(R.string.bonus_program_login_birthday_title_content_description),
                                modifier = Modifier
                                    .padding(12.dp)
                                    .clickable {
                                        isEditBirthdayDialogShown.value = true
                                    },
                            )
                        }
                    }
                )

                // The divider sits inside this block, so a null email removes both the row and its
                // separator.
                profile.email?.let {
                    HorizontalDivider()

                    ListItem(
                        alignment = ListItem.Alignment.Center,
                        headline = it,
                        supporting = stringResource(id = R.string.bonus_redemption_email_title)
                    )

                }
            }
        }
    }

    if (isEditBirthdayDialogShown.value) {
        // The preselection comes from the last local pick, not from profile.birthday. The first
        // time the dialog opens, no date is preselected.
        val initialMillis = selectedBirthday.value?.toLocalDate()?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
        val datePickerState = rememberDatePickerState(initialSelectedDateMillis = initialMillis)
        // Derived from the picker state, so the OK button stays disabled until a date is selected
        // and reacts as soon as one is.
        val isConfirmEnabled by remember {
            derivedStateOf { datePickerState.selectedDateMillis != null }
        }

        // The dialog stays up while the flag is true. All three exits clear that same flag.
        DatePickerDialog(
            onDismissRequest = { isEditBirthdayDialogShown.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        datePickerState.selectedDateMillis?.let { millis ->
                            Date(millis).toInstant().atZone(ZoneOffset.UTC).toLocalDate()
                                .atStartOfDay(ZoneId.systemDefault()).let {
                                // The callback receives the pick before it is stored locally. Both
                                // steps are skipped when no date is selected, but the dialog still
                                // closes afterwards.
                                onBirthdayChanged?.invoke(it)
                                selectedBirthday.value = it
                            }
                        }
                        isEditBirthdayDialogShown.value = false
                    },
                    enabled = isConfirmEnabled
                ) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { isEditBirthdayDialogShown.value = false }) { Text("Cancel") }
            }
        ) {
            // The picker works on the remembered state, which supplies both the initial selection
            // and the millis read on confirm.
            DatePicker(state = datePickerState)
        }
    }
}
