/*
 * Lays out one car-sharing vehicle as a horizontal row with three parts: a picture slot on the
 * left, a text column that stretches, and an availability label on the right. The vehicle model is
 * the only input. Each nullable field has a fallback (a drawable, an empty string, or the
 * not-available text), so all three parts always render. Because the function is private, only
 * this file can call it.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.R
import talvora.city.sdk.location.models.carsharing.LocationCarsharingVehicle
import talvora.mobile.services.models.models.ImageSource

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
                contentScale = ContentScale.Fit,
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
