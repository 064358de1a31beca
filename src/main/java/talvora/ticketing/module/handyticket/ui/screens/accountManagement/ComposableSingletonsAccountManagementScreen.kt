/*
 * Holds the account screen's fixed composable pieces as stored lambdas: an app bar with back
 * navigation, primary-tinted action icons, and text for the delete-payment-method title and the
 * delete-account button. Each lambda is created once with the object, and the same instance is
 * reused on every composition.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Composable lambdas shared by the account management screen.
 */
object ComposableSingletonsAccountManagementScreen {

    /**
     * The lambda reads backNavigationButton only when it runs, after the object is initialized, so
     * that property can be declared below this one.
     */
    internal val appBar: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Account Handy Ticket Deutschland",
            navigationIcon = backNavigationButton,
        )
    }

    /**
     * The ColumnScope receiver matches the lambda shape that AppBar's navigationIcon takes here.
     */
    internal val backNavigationButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * The tint is read from GlobalTheme at composition, so it follows the active theme, and the
     * drawable comes from the imported design system R.
     */
    internal val moreIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_more_vert_24pt),
            contentDescription = "",
            tint = GlobalTheme.colors.primary,
        )
    }

    internal val editIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit_24pt),
            contentDescription = "",
            tint = GlobalTheme.colors.primary,
        )
    }

    internal val addIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_add_24pt),
            contentDescription = "",
            tint = GlobalTheme.colors.primary,
        )
    }

    /**
     * Draws the same drawable and tint as editIcon.
     */
    internal val secondEditIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit_24pt),
            contentDescription = "",
            tint = GlobalTheme.colors.primary,
        )
    }

    /**
     * Uses the fully qualified handyticket module R, because the imported R belongs to the design
     * system.
     */
    internal val deletePaymentMethodTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = talvora.ticketing.module.handyticket.R.string.handy_ticket_delete_payment_method_title))
    }

    /**
     * Also resolves its string from the module's R at composition, so it follows the current
     * locale.
     */
    internal val deleteAccountButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = talvora.ticketing.module.handyticket.R.string.handyticket_account_delete_account))
    }
}
