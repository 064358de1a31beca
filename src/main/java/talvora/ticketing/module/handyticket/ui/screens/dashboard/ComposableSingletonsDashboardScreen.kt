/*
 * Holds dashboard UI pieces as composable lambdas in object properties, each created once when the
 * object initializes: a left-aligned "Tickets" app bar, a person icon, a work-history icon and a
 * back-navigation button. The app bar hands the back-button lambda to its navigation slot.
 */
package talvora.ticketing.module.handyticket.ui.screens.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object DashboardScreenParts {
    /**
     * The back-button property is declared further down, but this lambda reads it only when run,
     * after the object has finished initializing, so it is set by then.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val topBar: @Composable () -> Unit =
        {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = "Tickets",
                navigationIcon = backNavigationButton,
            )
        }

    /**
     * The painter comes from GlobalTheme.icons, so the image shown is whatever the theme supplies
     * as its person icon.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val personIcon: @Composable () -> Unit =
        {
            val painter = painterResource(id = GlobalTheme.icons.person)
            Icon(painter = painter, contentDescription = "")
        }

    @Suppress("ktlint:standard:property-naming")
    internal val workHistoryIcon: @Composable () -> Unit =
        {
            val painter = painterResource(id = GlobalTheme.icons.workHistory)
            Icon(painter = painter, contentDescription = "")
        }

    /**
     * This lambda has a ColumnScope receiver, and it is the value passed as the app bar's
     * navigationIcon above.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val backNavigationButton: @Composable ColumnScope.() -> Unit =
        {
            AppBarBackNavigationButton()
        }
}
