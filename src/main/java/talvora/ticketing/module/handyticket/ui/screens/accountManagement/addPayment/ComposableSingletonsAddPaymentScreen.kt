/*
 * Builds the add-payment app bar from lambdas stored once in an object, so every recomposition
 * passes the same back-button lambda to AppBar.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

// Shared composable lambdas for the app bar of the add-payment screen.
internal object ComposableSingletonsAddPaymentScreen {
    /**
     * Has a ColumnScope receiver to match the navigationIcon slot it is passed to below.
     */
    val backNavigationButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Uses the left-aligned normal style with a fixed title, and the escaped umlaut keeps the
     * title independent of the source file's encoding.
     */
    val addPaymentAppBar: @Composable () -> Unit = {
        AppBar(
            AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Zahlungsmethode hinzuf\u00fcgen",
            navigationIcon = backNavigationButton
        )
    }
}
