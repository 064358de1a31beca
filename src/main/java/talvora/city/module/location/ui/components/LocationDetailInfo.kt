/*
 * Lays out one row of location detail: a fixed-width icon column, a content column taking the
 * remaining width, and a trailing button when a trailing icon or a badge is passed (the trailing
 * icon, else an info icon).
 */
package talvora.city.module.location.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun LocationDetailInfo(
    @DrawableRes iconRes: Int,
    badge: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // The 42dp minimum height keeps short rows even, and children are centred vertically.
    Row(
        modifier = Modifier.padding(vertical = 8.dp).heightIn(min = 42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 52dp width lines up the icons of stacked rows.
        Column(modifier = Modifier.width(width = 52.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(painter = painterResource(iconRes), null, modifier = Modifier)
        }
        // Weight 1f gives this column all the width left after the icon and any button, so long
        // content wraps rather than pushing the button out.
        Column(modifier = Modifier.weight(1f).padding(end = 12.dp), horizontalAlignment = Alignment.Start) {
            content()
        }
        // Only shown when a trailing icon or a badge value is present
        if (trailingIconRes != null || badge != null) {
            // onClick is reachable only through this button, so without either it is never
            // called.
            IconButton(
                onClick = { onClick() },
                content = {
                    if (trailingIconRes != null) {
                        Icon(
                            painter = painterResource(trailingIconRes),
                            contentDescription = null,
                            tint = GlobalTheme.colors.primary,
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Outlined.Info,
                            contentDescription = null,
                        )
                    }
                }
            )
        }
    }
}
