/*
 * One row of the location list: the category's icon in the place's colour, the title and subtitle,
 * and at the end the distance from the device (once its position is known) above the place's
 * status (free spaces of a parking lot, open or closed, a live bus on time or late) when it has
 * one. Rows after the first are set off by a divider; a tap opens the place's detail in the sheet.
 */
package talvora.city.module.location.ui.screens.list

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.ui.NavLocationDetail
import talvora.city.module.location.ui.components.StatusView
import talvora.city.module.location.utils.LocationUtils
import talvora.city.module.location.utils.getIconRes
import talvora.city.module.location.utils.getOverrideColor
import talvora.city.module.location.utils.getStatus
import talvora.city.module.location.utils.getText
import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationBusLive
import talvora.city.sdk.location.models.LocationParking
import talvora.city.sdk.location.models.LocationPoi
import kotlin.math.roundToInt

@Composable
internal fun LocationListItem(
    index: Int,
    item: ILocation,
    navController: NavController,
    state: LocationListState,
    context: Context,
) {
    val status: StatusView.State? = when (item) {
        is LocationParking -> item.getStatus()
        is LocationPoi -> item.getStatus()
        is LocationBusLive -> item.getStatus()
        else -> null
    }
    val statusText: String? = when (item) {
        is LocationParking -> item.getText(context)
        is LocationPoi -> item.getText(context)
        else -> null
    }
    // Distances are only worked out once the device's position is in the state.
    val distance = item.distanceInKm
        ?.takeIf { state.ownLocation != null }
        ?.let { LocationUtils.getFormattedDistance((it * 1000).roundToInt()) }

    if (index > 0) HorizontalDivider()
    ListItem(
        headline = item.title,
        supporting = item.subtitle,
        leadingContent = {
            Icon(
                painter = painterResource(item.category.getIconRes()),
                contentDescription = null,
                tint = item.getOverrideColor(),
            )
        },
        trailingContent = if (distance == null && status == null) null else {
            {
                distance?.let {
                    Text(text = it, style = GlobalTheme.typography.bodySmall, color = GlobalTheme.colors.onSurfaceMediumEmphasis)
                }
                status?.let {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        StatusView(it)
                        statusText?.let { text ->
                            Spacer(Modifier.width(6.dp))
                            Text(text = text, style = GlobalTheme.typography.bodySmall)
                        }
                    }
                }
            }
        },
        onClick = {
            navController.navigate(NavLocationDetail(id = item.identifier, category = item.category))
        },
    )
}
