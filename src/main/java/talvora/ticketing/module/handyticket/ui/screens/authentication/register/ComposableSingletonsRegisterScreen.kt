/*
 * Holds the register screen's fixed composable lambdas as top-level values. They include an app
 * bar with a left-aligned, localized title and a back button in its navigationIcon slot, plus text labels
 * for the registration form fields. Since they capture no state, each lambda is one shared
 * instance rather than a new one built at every use.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.register

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import talvora.ticketing.module.handyticket.R

/**
 * Its receiver is ColumnScope because it is passed as the app bar's navigationIcon slot below.
 */
internal val registerAppBarNavigation: @Composable ColumnScope.() -> Unit = {
    AppBarBackNavigationButton()
}

internal val registerAppBar: @Composable () -> Unit = {
    AppBar(
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        title = stringResource(R.string.handy_ticket_register_title),
        navigationIcon = registerAppBarNavigation,
    )
}

internal val salutationLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.handyticket_forms_salutation))
}

internal val firstNameLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.handyticket_forms_first_name))
}

internal val lastNameLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.handyticket_forms_last_name))
}

internal val birthdayLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.handyticket_forms_birthday))
}

internal val emailLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.handyticket_forms_email))
}

/**
 * The mobile phone label uses the login screen's string resource rather than one of the
 * handyticket_forms strings.
 */
internal val phoneMobileLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.handy_ticket_login_phone_mobile))
}
