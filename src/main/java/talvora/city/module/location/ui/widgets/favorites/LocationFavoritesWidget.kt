/*
 * Shows a horizontally scrolling strip of the user's favorite locations, or nothing at all while
 * the favorites list is empty. The composable collects the view model's favorites flow with
 * lifecycle awareness. It measures its own width and sizes each card to half of it. The header
 * button opens the full favorites list, and each card opens that location's detail, both through
 * the navigation service's nullable app controller.
 */
package talvora.city.module.location.ui.widgets.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.module.location.utils.getDisplayName
import talvora.city.sdk.location.models.LocationCategory
import talvora.ui.navigation.NavLocationDetail
import talvora.ui.navigation.NavLocationList

/**
 * Both dependencies default to Koin lookups, so callers usually pass only a modifier.
 */
@Composable
fun LocationFavoritesWidget(
    modifier: Modifier = Modifier,
    model: LocationFavoritesWidgetViewModel = koinViewModel(),
    service: LocationModuleNavigationService = get(),
) {

    // The context is read here, in composable scope, because the lazy item lambda below needs it
    // for category names and cannot read composition locals itself.
    val localContext = LocalContext.current

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Starts at the device screen width so the first frame already has a card width, for example
    // 360dp giving 180dp cards. The measured column width replaces it once onSizeChanged runs.
    // Because remember has no key, a configuration change does not reset it.
    val screenWidth = remember { mutableStateOf<Dp>(configuration.screenWidthDp.dp) }

    // Collection pauses while the lifecycle is below STARTED. Each new list triggers a
    // recomposition.
    val favorites = model.stateFavoriteList.collectAsStateWithLifecycle().value

    // With an empty list nothing is emitted, not even the spacer, so the widget takes no space.
    if (favorites.isNotEmpty()) {

        // This spacer sits outside the Column, so the caller's modifier does not apply to it and
        // the parent layout places it.
        Spacer(Modifier.height(16.dp))

        // Pixels are converted to dp with the current density: 1080 px at density 3 becomes 360dp,
        // so cards become 180dp. Writing the state triggers a recomposition that recomputes
        // cardWidth.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .onSizeChanged { screenWidth.value = with(density) { it.width.toDp() } }) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = "Meine Favoriten",
                    style = GlobalTheme.typography.titleLarge,
                )


                // Opens the list filtered by the all-favorites category type. If appNavController
                // is null, the tap does nothing.
                TextButton(
                    modifier = Modifier.padding(end = 6.dp),
                    onClick = {
                        service.appNavController?.navigate(NavLocationList(LocationCategory.ALL_FAVORITE.type))
                    },
                    content = ComposableSingletonsLocationFavoritesWidgetKt.showAllButtonContent,
                )
            }

            // Each card takes half of the measured widget width
            val cardWidth = screenWidth.value / 2

            // With 16dp edge padding, 12dp spacing and half-width cards, two cards always exceed
            // the width, so the second one is only fully seen after scrolling.
            LazyRow(
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                // Each card navigates to the detail of that location, using its identifier and
                // category type.
                items(favorites) { ls ->

                    Card(
                        modifier = Modifier
                            .height(72.dp)
                            .width(cardWidth),
                        onClick = {
                            service.appNavController?.navigate(NavLocationDetail(ls.identifier, ls.category.type))
                        }
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically) {

                            // A null contentDescription marks the star as decorative for
                            // accessibility services.
                            Icon(
                                painter = painterResource(GlobalTheme.icons.starFilled),
                                contentDescription = null,
                                tint = GlobalTheme.colors.primary
                            )

                            Spacer(Modifier.width(12.dp))

                            Column {
                                // The title is limited to one ellipsized line so long names stay
                                // inside the fixed 72dp card height.
                                Text(
                                    text=ls.title,
                                    style = GlobalTheme.typography.titleMedium,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1)

                                // The category label comes from getDisplayName using the context
                                // captured above.
                                Text(
                                    text=ls.category.getDisplayName(localContext),
                                    style = GlobalTheme.typography.titleMedium,
                                    color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                                    fontWeight = FontWeight.Normal
                                )

                            }


                        }
                    }
                }
            }
        }

    }

}
