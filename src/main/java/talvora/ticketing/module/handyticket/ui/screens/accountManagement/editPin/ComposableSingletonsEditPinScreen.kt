/*
 * Holds ready-made composable lambdas for the PIN-change screen. One builds an app bar whose back
 * slot comes from the back-button field, and two show text labels from string resources for the
 * old and new PIN inputs. Each lambda sits in a mutable field, so callers run whatever lambda the
 * field holds when they compose.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editPin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

import talvora.ticketing.module.handyticket.R

@Suppress("ktlint:standard:function-naming")
internal object EditPinScreenParts {
    // Back navigation action shown in the app bar
    internal var backNavigationButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Reads the back-navigation field each time it composes, so reassigning that field takes
     * effect here; the title is a fixed literal, not a string resource.
     */
    internal var topBar: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Pin ändern",
            navigationIcon = backNavigationButton,
        )
    }

    /**
     * Label for the old-PIN input, looked up from resources on each composition so it follows the
     * current locale.
     */
    internal var oldPinLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.handyticket_forms_old_pin),
        )
    }

    /**
     * Label for the new-PIN input, resolved the same way as the old-PIN label.
     */
    internal var newPinLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.handyticket_forms_new_pin),
        )
    }
}
