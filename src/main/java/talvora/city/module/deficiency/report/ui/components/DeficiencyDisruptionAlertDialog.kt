/*
 * Tells the user that the chosen subcategory is a disruption rather than a deficiency, with the
 * message of its disruption info, and offers to call the number given there. The dialog shares
 * its visibility state with the caller: closing it, or starting the call, sets the state to false.
 */
package talvora.city.module.deficiency.report.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.deficiency.report.R
import talvora.city.sdk.deficiency.report.models.DeficiencyInfo

/**
 * Nothing is composed while the state is false or no info is given; the call button appears only
 * when the info holds a phone number.
 */
@Composable
internal fun DeficiencyDisruptionAlertDialog(
    isShown: MutableState<Boolean>,
    info: DeficiencyInfo?,
    onCallPhoneNumberExternal: (String) -> Unit,
) {
    if (!isShown.value || info == null) return

    AlertDialog(
        onDismissRequest = { isShown.value = false },
        title = { Text(text = stringResource(R.string.deficiency_report_disruption_alert_title), style = GlobalTheme.typography.titleLarge) },
        text = info.message?.let { message -> { Text(text = message, style = GlobalTheme.typography.bodyMedium) } },
        confirmButton = {
            info.phone?.let { phone ->
                DsButton(
                    DsButton.Configuration.Text,
                    stringResource(R.string.deficiency_report_disruption_alert_call_number_title, phone),
                    onClick = {
                        isShown.value = false
                        onCallPhoneNumberExternal(phone)
                    }
                )
            }
        },
        dismissButton = {
            DsButton(
                DsButton.Configuration.Text,
                stringResource(R.string.deficiency_report_disruption_alert_dismiss_title),
                onClick = { isShown.value = false }
            )
        }
    )
}
