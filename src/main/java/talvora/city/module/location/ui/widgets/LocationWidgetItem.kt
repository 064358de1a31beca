/*
 * Renders one location category as a clickable card, choosing the category by its position in the
 * list given at construction. Calling the instance with a LazyItemScope and an index, as a lazy
 * list item builder does, looks up the category. The card then shows the category's icon and
 * localized name, and a tap navigates to that category's location list.
 */
package talvora.city.module.location.ui.widgets

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.module.location.utils.getDisplayName
import talvora.city.module.location.utils.getIconRes
import talvora.city.sdk.location.models.LocationCategory
import talvora.ui.navigation.NavLocationList

internal class LocationWidgetItem(
    private val items: List<LocationCategory>,
    private val moduleNavigationService: LocationModuleNavigationService,
    private val context: Context,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or List.get throws IndexOutOfBoundsException.
        val category = items[index]

        // appNavController is nullable, so when it is null the safe call skips navigate and a tap
        // does nothing. The route carries category.type to tell the list screen which category to
        // show.
        Card(
            onClick = {
                moduleNavigationService.appNavController?.navigate(route = NavLocationList(category.type))
            },
            modifier = Modifier
                .height(96.dp)
                .widthIn(min = 96.dp),
        ) {
            // The column fills the card's fixed 96dp height and centers its content both ways.
            // Both the card and the column have a 96dp minimum width, with the 12dp padding inside
            // it, so short names give a square card while long names widen it.
            Column(
                modifier = Modifier
                    .widthIn(min = 96.dp)
                    .fillMaxHeight()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription treats the icon as decorative, since the label below
                // already names the category.
                Icon(
                    painter = painterResource(category.getIconRes()),
                    contentDescription = null,
                    tint = GlobalTheme.colors.primary,
                )
                Spacer(Modifier.height(6.dp))
                // Centered text keeps a name that wraps onto several lines aligned under the icon.
                Text(
                    category.getDisplayName(context),
                    style = GlobalTheme.typography.titleMedium,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
