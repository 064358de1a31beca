/*
 * Small internal composables used by the feedback screen. One is the app bar, with a left-aligned
 * title and a back button. The others are Text hints for the first name, last name, email, phone
 * and message fields, each read from this module's string resources.
 */
package talvora.city.module.feedback.ui.legal

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import talvora.city.module.feedback.R

@Composable
internal fun FeedbackAppBar() {
    AppBar(
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        title = stringResource(id = R.string.new_sw_feedback_title),
        navigationIcon = {
            AppBarBackNavigationButton()
        }
    )
}

@Composable
internal fun FirstNameHint() {
    Text(text = stringResource(id = R.string.new_sw_feedback_first_name_hint))
}

@Composable
internal fun LastNameHint() {
    Text(text = stringResource(id = R.string.new_sw_feedback_last_name_hint))
}

@Composable
internal fun EmailAddressHint() {
    Text(text = stringResource(id = R.string.new_sw_feedback_email_address_hint))
}

@Composable
internal fun PhoneNumberHint() {
    Text(text = stringResource(id = R.string.new_sw_feedback_phone_number_hint))
}

@Composable
internal fun EnterMessageHint() {
    Text(text = stringResource(id = R.string.new_sw_feedback_enter_message_hint))
}
