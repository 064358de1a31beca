/*
 * Shows the two help entries at the top of the deficiency report dashboard: the FAQ, which opens
 * its link outside the app, and the number for urgent disruptions, which is handed to the dialer.
 * A spinner stands in for both while the additional infos load; without infos nothing is shown.
 */
package talvora.city.module.deficiency.report.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.deficiency.report.R
import talvora.city.sdk.deficiency.report.models.DeficiencyReportAdditionalInfo

@Composable
internal fun DeficiencyAdditionalInfoButtons(
    isLoading: Boolean,
    deficiencyReportAdditionalInfo: DeficiencyReportAdditionalInfo?,
    onOpenUrlExternal: (String) -> Unit,
    onCallPhoneNumberExternal: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isLoading) {
            CircularProgressIndicator()
        } else if (deficiencyReportAdditionalInfo != null) {
            Card(modifier = Modifier.fillMaxWidth()) {
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = stringResource(R.string.deficiency_report_additional_info_button_faq_title),
                    supporting = stringResource(R.string.deficiency_report_additional_info_button_faq_subtitle),
                    icon = GlobalTheme.icons.openInNew,
                    onClick = { onOpenUrlExternal(deficiencyReportAdditionalInfo.faq) }
                )
                // The number is shown as well, so it can be read off before calling.
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = stringResource(R.string.deficiency_report_additional_info_button_urgent_disturbance_title),
                    supporting = deficiencyReportAdditionalInfo.phone,
                    icon = GlobalTheme.icons.phone,
                    onClick = { onCallPhoneNumberExternal(deficiencyReportAdditionalInfo.phone) }
                )
            }
        }
    }
}
