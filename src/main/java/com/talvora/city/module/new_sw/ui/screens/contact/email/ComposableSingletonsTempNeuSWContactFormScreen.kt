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
internal object `ComposableSingletons$TempNeuSWContactFormScreenKt` {
    /**
     * Runs in a `ColumnScope` receiver because it fills the app bar's `navigationIcon` slot below.
     */
    internal val `lambda$_470221063`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Reads `lambda$_470221063` only when composed, and shows the contact title left-aligned in
     * the normal style.
     */
    internal val `lambda$19245707`: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.new_sw_contact_title),
            navigationIcon = `lambda$_470221063`
        )
    }

    /**
     * Label for the name input; unlike phone and email, no icon lambda goes with it.
     */
    internal val `lambda$_703621116`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_name))
    }

    internal val `lambda$1987163772`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_phone))
    }

    /**
     * The content description gives screen readers text for an icon that otherwise has none.
     */
    internal val `lambda$378333242`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.phone),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_phone_content_description)
        )
    }

    internal val `lambda$_431128731`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_email))
    }

    internal val `lambda$_329041501`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.mail),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_email_content_description)
        )
    }

    /**
     * Same text as `lambda$1987163772`, kept as a separate instance; `lambda$_1721974910` likewise
     * matches `lambda$378333242`.
     */
    internal val `lambda$_1824062140`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_phone))
    }

    internal val `lambda$_1721974910`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.phone),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_phone_content_description)
        )
    }

    internal val `lambda$760697915`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_input_email))
    }

    internal val `lambda$82278137`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.mail),
            contentDescription = stringResource(R.string.new_sw_contact_email_screen_input_email_content_description)
        )
    }

    /**
     * Label for the message input, the last field here.
     */
    internal val `lambda$_1046523077`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_sw_contact_email_screen_message))
    }
}
