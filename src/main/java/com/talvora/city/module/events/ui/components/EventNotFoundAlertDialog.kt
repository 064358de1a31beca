/*
 * Shows a "not found" alert for an event only while the caller-owned showDialog flag is true, so
 * the caller opens it by setting that state. Dismissing it from outside, such as tapping the scrim
 * or pressing back, only clears the flag. Tapping the close label clears the flag and then calls
 * onCloseClicked, so the caller's callback runs only on that explicit close.
 */
package com.talvora.city.module.events.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun EventNotFoundAlertDialog(showDialog: MutableState<Boolean>, onCloseClicked: () -> Unit) {
    // While the flag is false nothing is composed. Writing it through the shared state recomposes
    // this function, which adds or removes the dialog.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
            },
            confirmButton = {
                Column(
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable {
                            // The flag is cleared before the callback, so both happen on the same
                            // click and the dialog is hidden whatever onCloseClicked does.
                            showDialog.value = false
                            onCloseClicked()
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The visible label reuses the design system's close content-description
                    // string. The tap target is the whole padded column rather than a button.
                    Text(
                        text = stringResource(id = R.string.design_system_content_description_close),
                        color = GlobalTheme.colors.primary
                    )
                }
            },
            icon = {
                Icon(
                    painterResource(id = R.drawable.ic_book_search_32),
                    contentDescription = null
                )
            },
            title = {
                Text(
                    stringResource(R.string.event_not_found_dialog_title),
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                Text(stringResource(R.string.event_not_found_dialog_message))
            }
        )
    }
}
