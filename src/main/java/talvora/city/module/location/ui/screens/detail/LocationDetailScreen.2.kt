/*
 * Shows the action row of a location detail screen: one button opens a connection through the
 * navigation service inside a coroutine, and the other flips the favourite flag on the view model.
 * The star icon follows the model's favourite state flow, so it redraws whenever that flow emits a
 * new value.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.sdk.location.models.ILocation
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * The navigation service and the city default to instances resolved through Koin.
 */
@Composable
private fun CoreLocationInfo(
    location: ILocation,
    controller: NavController,
    model: LocationDetailViewModel,
    service: LocationModuleNavigationService = get(),
    city: TalvoraCity = get(),
) {
    // Collection pauses while the lifecycle is below started, so the icon may not update during
    // that time.
    val isFavorite by model.stateIsFavorite.collectAsStateWithLifecycle()
    // This scope is bound to the composition, so leaving the screen cancels any connection that is
    // still opening.
    val scope = rememberCoroutineScope()
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        DsButton(
            text = "Verbindung",
            onClick = {
                // Opening the connection runs asynchronously
                scope.launch {
                    service.openConnection(city)
                }
            },
            leadingIcon = { Icon(painter = painterResource(GlobalTheme.icons.share), contentDescription = null) },
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The button only asks the model to toggle; the icon changes once stateIsFavorite emits
        // the new value.
        DsButton(
            text = "Favorit",
            configuration = DsButton.Configuration.FilledTonal,
            onClick = { model.toggleFavorite() },
            leadingIcon = {
                Icon(
                    painter = painterResource(if (isFavorite) GlobalTheme.icons.starFilled else GlobalTheme.icons.star),
                    contentDescription = null,
                )
            },
        )
    }
    // Adds vertical spacing below the whole row, not between the buttons.
    Spacer(modifier = Modifier.height(20.dp))
}
