/*
 * A chip-sized shimmering placeholder that stands in the dashboard's category row while the first
 * categories load.
 */
package talvora.city.module.location.ui.screens.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.shimmer.shimmerBackground

@Composable
internal fun ShimmerInputChip(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .width(96.dp)
            .height(32.dp)
            .shimmerBackground(RoundedCornerShape(8.dp))
    )
}
