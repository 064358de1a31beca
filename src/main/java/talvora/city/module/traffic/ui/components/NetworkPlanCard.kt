/*
 * Shows one network plan as a large content card: its thumbnail, its title and, when it has one,
 * its description. A tap goes to the caller's click handler.
 */
package talvora.city.module.traffic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvora.libs.designsystem.core.components.cards.content.ContentCard
import talvora.city.sdk.traffic.models.NetworkPlanItem
import talvora.mobile.services.models.models.ImageSource

@Composable
fun NetworkPlanCard(
    networkPlanItem: NetworkPlanItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ContentCard(
        configuration = ContentCard.Configuration.Large,
        title = networkPlanItem.title,
        modifier = modifier,
        iconRes = ImageSource.Url(networkPlanItem.thumbnailUrl),
        footer = networkPlanItem.description,
        onClick = onClick,
    )
}
