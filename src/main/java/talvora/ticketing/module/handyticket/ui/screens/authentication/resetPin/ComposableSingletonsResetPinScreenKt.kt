/*
 * Holds reusable composable lambdas for the reset PIN screen: an app bar whose back button slot is
 * filled by another lambda held here, and three text labels read from string resources.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.resetPin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

import talvora.ticketing.module.handyticket.R

// Shared composable lambdas used by the reset PIN screen.
object ResetPinScreenParts {
    /**
     * Typed as a ColumnScope extension so it can be passed as the navigation icon of the app bar below.
     */
    internal val backNavigationButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Left-aligned app bar titled from the reset PIN title resource, reusing backNavigationButton as
     * its navigation icon.
     */
    internal val topBar: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(id = R.string.handy_ticket_reset_pin_title),
            navigationIcon = backNavigationButton
        )
    }

    /**
     * Label for the mobile phone input.
     */
    internal val phoneLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.handy_ticket_login_phone_mobile))
    }

    /**
     * Label for the birthday input.
     */
    internal val birthdayLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.handyticket_forms_birthday))
    }

    /**
     * Label for the email input.
     */
    internal val emailLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.handyticket_forms_email))
    }
}
