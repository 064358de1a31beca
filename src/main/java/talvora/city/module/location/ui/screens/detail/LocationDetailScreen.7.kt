package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.R
import talvora.city.sdk.location.models.LocationCarsharing
import talvora.city.sdk.oidc.TalvoraOidc
import talvora.libs.utils.ExternalUtils
import org.koin.androidx.compose.get
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.talvora.libs.designsystem.core.components.image.CachedImage
import talvora.city.sdk.location.models.carsharing.LocationCarsharingVehicle
import talvora.mobile.services.models.models.ImageSource

@Composable
fun CarsharingInfoBody(
    location: LocationCarsharing,
    modifier: Modifier = Modifier,
    oidc: TalvoraOidc = get()
) {
    val context = LocalContext.current

    val authenticationState by oidc.ulmAuthenticationService.authenticationStateFlow.collectAsStateWithLifecycle()

    val vehicles = location.vehicles ?: emptyList()

    // Fall back to counting the listed vehicles when the location gives no totals
    val availableCount = location.vehicleAvailable ?: vehicles.count { it.available == true }
    val totalCount = location.vehicleCount ?: vehicles.size

    Text(
        text = stringResource(R.string.location_carsharing_available_vehicles, availableCount, totalCount),
        color = GlobalTheme.colors.onSurfaceHighEmphasis,
        style = GlobalTheme.typography.titleMedium
    )

    Spacer(modifier = Modifier.height(12.dp))

    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            vehicles.forEachIndexed { index, vehicle ->
                CarsharingVehicleItem(vehicle)
                if (index < vehicles.size - 1) {
                    HorizontalDivider()
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Signed-in users pass their access token along to the booking page
    val tokenParameter = if (authenticationState.isAuthenticated) {
        "&oic=" + authenticationState.authenticationToken!!.accessToken.value
    } else {
        ""
    }

    DsButton(
        text = stringResource(R.string.location_carsharing_open_booking),
        onClick = {
            ExternalUtils.openBrowser(context, location.placeLink + tokenParameter)
        },
        modifier = Modifier.fillMaxWidth()
    )
}

/*
 * Lays out one car-sharing vehicle as a horizontal row with three parts: a picture slot on the
 * left, a text column that stretches, and an availability label on the right. The vehicle model is
 * the only input. Each nullable field has a fallback (a drawable, an empty string, or the
 * not-available text), so all three parts always render. Because the function is private, only
 * this file can call it.
 */
// Draws a single car-sharing vehicle row with its image or fallback icon,
// name, plate number and availability text.
@Composable
private fun CarsharingVehicleItem(vehicle: LocationCarsharingVehicle, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first image URL is shown. When images is null or empty, firstOrNull yields null
        // and the elvis branch draws the 48dp drawable instead. CachedImage returns Unit, which is
        // non-null, so the icon never appears in addition to a loaded image.
        vehicle.images?.firstOrNull()?.let { imageUrl ->
            CachedImage(
                modifier = Modifier
                    .width(64.dp)
                    .height(48.dp),
                scale = ContentScale.Fit,
                source = ImageSource.Url(imageUrl)
            )
        } ?: Icon(
            painter = painterResource(id = R.drawable.baby_carriage_solid),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = GlobalTheme.colors.onSurfaceMediumEmphasis
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this column all the width left after the image, spacers and status
        // label. Long names and plates are then cut off with an ellipsis instead of pushing the
        // label out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = vehicle.displayName,
                style = GlobalTheme.typography.bodyLarge,
                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // A null plate number becomes an empty string, so the second text line still takes up
            // space.
            Text(
                text = vehicle.licenseNumber ?: "",
                style = GlobalTheme.typography.bodyMedium,
                color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // available is a nullable Boolean, so comparing it with true treats null as unavailable.
        // For example, null selects location_carsharing_not_available and the error colour.
        val available = vehicle.available == true
        val statusText = stringResource(
            if (available) R.string.location_carsharing_available else R.string.location_carsharing_not_available
        )
        // The label colour uses the same flag: primary when available, error otherwise.
        Text(
            text = statusText,
            style = GlobalTheme.typography.bodySmall,
            color = if (available) GlobalTheme.colors.primary else GlobalTheme.colors.error
        )
    }
}
