/*
 * The register screen's header: a left-aligned app bar showing the given text, with the back
 * button of registerAppBarNavigation.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.register

import androidx.compose.runtime.Composable
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

@Composable
internal fun HTHeaderText(text: String) {
    AppBar(
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        title = text,
        navigationIcon = registerAppBarNavigation,
    )
}
