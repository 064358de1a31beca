/*
 * Holds the login screen's composable lambdas that capture no state, so each is created once and
 * the same instance can be reused wherever it is passed. One lambda builds a left-aligned app bar
 * titled "Login" whose navigation slot is another lambda from this object. The others supply label
 * and icon content: a text and a phone icon for the phone number input, and a text and a password
 * icon for the PIN input.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.ticketing.module.handyticket.R

// Composable lambdas of the login screen that capture no state and are therefore shared.
object ComposableSingletonsLoginScreen {
    /**
     * The lambda reads lambdaNeg1455125068 only when it runs during composition, after every
     * property of this object is initialized, so the later declaration is fine.
     */
    internal val lambda442086370: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Login",
            navigationIcon = lambdaNeg1455125068,
        )
    }

    /**
     * Text label for the phone number input.
     */
    internal val lambdaNeg2004792173: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.handy_ticket_login_phone_mobile),
        )
    }

    internal val lambda1602268642: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.phone),
            contentDescription = stringResource(R.string.handy_ticket_login_phone_mobile),
        )
    }

    /**
     * Text label for the PIN input.
     */
    internal val lambdaNeg29303300: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.handy_ticket_login_pin_title),
        )
    }

    internal val lambda317532043: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_password_24pt),
            contentDescription = stringResource(R.string.handy_ticket_login_pin_title),
        )
    }

    /**
     * Has a ColumnScope receiver because it fills the AppBar's navigationIcon slot.
     */
    internal val lambdaNeg1455125068: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }
}
