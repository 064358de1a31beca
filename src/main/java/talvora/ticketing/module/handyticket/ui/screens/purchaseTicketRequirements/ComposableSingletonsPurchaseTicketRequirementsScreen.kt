/*
 * Builds the screen's app bar, its back button, and the add and remove icons once, as composable
 * lambdas. Callers then pass the same instance on every recomposition instead of a new lambda each
 * time.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.ticketing.module.handyticket.R

/**
 * Composable lambdas of the purchase ticket requirements screen that capture nothing
 * and are therefore held as single shared instances.
 */
object ComposableSingletonsPurchaseTicketRequirementsScreen {
    val appBarBackButton: (@Composable ColumnScope.() -> Unit) = {
        AppBarBackNavigationButton()
    }

    /**
     * Normal left-aligned app bar with a fixed title, using the shared back button lambda as its
     * navigation slot.
     */
    val appBar: (@Composable () -> Unit) = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Ticket konfigurieren",
            navigationIcon = appBarBackButton
        )
    }

    /**
     * The remove icon comes from this module's drawables, while addIcon uses the design system
     * theme's icon set. Both pass a null contentDescription, so screen readers treat them as
     * decorative.
     */
    val removeIcon: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_remove),
            contentDescription = null
        )
    }

    val addIcon: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(GlobalTheme.icons.add),
            contentDescription = null
        )
    }
}
