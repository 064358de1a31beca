/*
 * Holds a reusable composable lambda that draws the theme's directions icon, tinted in the primary
 * color and given no content description.
 */
package talvora.city.module.location.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal val directionsIcon: @Composable () -> Unit =
    { Icon(
        painter = painterResource(
            id = GlobalTheme.icons.directions),
        contentDescription = null,
        tint = GlobalTheme.colors.primary,
    ) }
