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
object `ComposableSingletons$ResetPinScreenKt` {
    /**
     * Typed as a ColumnScope extension so it can be passed as the backButton of the app bar below.
     */
    internal val `lambda$_832844993`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Left-aligned app bar titled from the reset PIN title resource, reusing lambda$_832844993 as
     * its back button.
     */
    internal val `lambda$_82379951`: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(id = R.string.handy_ticket_reset_pin_title),
            backButton = `lambda$_832844993`
        )
    }

    /**
     * Label for the mobile phone input.
     */
    internal val `lambda$_1153020288`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.handy_ticket_login_phone_mobile))
    }

    /**
     * Label for the birthday input.
     */
    internal val `lambda$922492936`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.handyticket_forms_birthday))
    }

    /**
     * Label for the email input.
     */
    internal val `lambda$_445447689`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.handyticket_forms_email))
    }
}
