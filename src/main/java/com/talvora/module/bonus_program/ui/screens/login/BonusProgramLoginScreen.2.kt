/*
 * Holds composable slot lambdas for a login screen: an app bar with a back button, plus a title
 * and a leading icon for each of the last-name and customer-number fields. Each lambda looks up
 * its strings and icon when it is composed, so it must run inside a composition and always follows
 * the current locale and theme.
 */
package com.talvora.module.bonus_program.ui.screens.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * This lambda has a ColumnScope receiver because loginAppBar hands it to AppBar as navigationIcon,
 * which takes that lambda type.
 */
private val appBarNavigationIcon: @Composable (ColumnScope.() -> Unit) = {
    AppBarBackNavigationButton()
}

private val loginAppBar: @Composable () -> Unit = {
    AppBar(
        title = stringResource(id = R.string.bonus_program_login_title),
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        navigationIcon = appBarNavigationIcon
    )
}

private val lastNameTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.bonus_program_login_last_name_title))
}

/**
 * The icon comes from the theme's icon ids. The content description gives screen readers a label
 * for this field.
 */
private val lastNameIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = GlobalTheme.icons.person),
        contentDescription = stringResource(id = R.string.bonus_program_login_last_name_title_content_description),
    )
}

private val customerNumberTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.bonus_program_login_customer_number_title))
}

private val customerNumberIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = GlobalTheme.icons.folderShared),
        contentDescription = stringResource(id = R.string.bonus_program_login_customer_number_title_content_description),
    )
}
