/*
 * Holds the dashboard's top app bar as reusable composable content. The outer lambda draws a
 * normal, left-aligned AppBar whose title comes from a string resource. It passes the inner
 * lambda, which draws the back navigation button, as the bar's navigation icon.
 */
package talvora.city.module.deficiency.report.ui.screens.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

import talvora.city.module.deficiency.report.R

/**
 * Both lambdas are vals on one object, so each is created once and the same instance is passed on
 * every composition.
 */
internal object ComposableSingletonsDeficiencyReportDashboardScreen {
    // Back navigation button shown in the dashboard app bar
    internal val lambda401067378: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    // Dashboard app bar with title and back navigation
    internal val lambda1398334240: @Composable () -> Unit = {
        AppBar(
            AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.deficiency_report_dashboard_title),
            navigationIcon = lambda401067378
        )
    }
}
