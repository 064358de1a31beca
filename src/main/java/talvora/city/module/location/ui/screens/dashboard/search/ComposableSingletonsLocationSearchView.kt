/*
 * Supplies the content for a reload button row: a refresh icon from the global theme, a 12 dp gap,
 * then the label text. It is written as a RowScope lambda, so it lays out left to right inside a
 * row.
 */
package talvora.city.module.location.ui.screens.dashboard.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal val reloadButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        Icon(painterResource(GlobalTheme.icons.refresh), null)
        Spacer(modifier = Modifier.width(12.dp))
        Text("Erneut laden")
    }
