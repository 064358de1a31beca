/*
 * Holds fixed composable lambdas for the contact form: a top app bar with a back button, plus
 * label text and leading icons for the name, phone, email and message inputs. Each value is
 * created once when the object is initialized and captures no state, so every read returns the
 * same instance. Text and icon descriptions come from string resources, and icons come from
 * `GlobalTheme`, so they follow the active locale and theme when composed.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.city.module.new_sw.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

// Shared composable lambdas for the contact form screen: app bar, field labels and field icons.
internal object TempNeuSWContactFormScreenSlots {
    /**
     * Runs in a `ColumnScope` receiver because it fills the app bar's `navigationIcon` slot below.
     */
    internal val backButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Reads backButton only when composed, and shows the contact title left-aligned in
     * the normal style.
     */
    internal val appBar: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.new_sw_contact_title),
            navigationIcon = backButton
        )
    }

    /**
     * Label for the name input; unlike phone and email, no icon lambda goes with it.
     */
    internal val nameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_name))
    }

    internal val phoneLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_phone))
    }

    /**
     * The content description gives screen readers text for an icon that otherwise has none.
     */
    internal val phoneIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.phone),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_phone_content_description)
        )
    }

    internal val emailLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_email))
    }

    internal val emailIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.mail),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_email_content_description)
        )
    }

    /**
     * Same text as phoneLabel, kept as a separate instance; phoneIconSecond likewise
     * matches phoneIcon.
     */
    internal val phoneLabelSecond: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_phone))
    }

    internal val phoneIconSecond: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.phone),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_phone_content_description)
        )
    }

    internal val emailLabelSecond: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_email))
    }

    internal val emailIconSecond: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.mail),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_email_content_description)
        )
    }

    /**
     * Label for the message input, the last field here.
     */
    internal val messageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_message))
    }
}
