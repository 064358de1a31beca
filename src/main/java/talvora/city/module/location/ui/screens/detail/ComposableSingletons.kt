/*
 * Holds a reusable composable lambda that draws the theme's directions icon with no content
 * description, built once at top level so every use shares one instance.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal val directionsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(GlobalTheme.icons.directions),
        contentDescription = null
    )
}
