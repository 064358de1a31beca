/*
 * Renders an ILocation as a Google Maps Compose marker. toMapMarker places the marker at the
 * location's coordinate, sends taps to the detail screen, and picks the marker body by category.
 * Car-sharing locations show a bitmap from ImageMarkerContent. Every other category gets a drawn
 * pin from DefaultMarkerContent, filled with the colour from getOverrideColor, and the pin shows a
 * subtitle, an icon or a small dot.
 */
package talvora.city.module.location.utils

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.fromHex
import com.talvora.libs.designsystem.core.utils.toColor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import talvora.city.module.location.R
import talvora.city.module.location.ui.NavLocationDetail
import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationCategory

@Composable
fun ILocation.toMapMarker(
    context: Context,
    navController: NavController,
    id: Int? = null
) {
    val state = MarkerState(
        position = LatLng(this.coordinate.latitude, this.coordinate.longitude)
    )
    // The click handler is remembered per navController and location, so it is rebuilt only when
    // either changes. Returning true marks the click as consumed, so the map skips its default
    // marker behaviour of showing an info window and moving the camera.
    val onClick: (Marker) -> Boolean = remember(navController, this) {
        { _ ->
            navController.navigate(NavLocationDetail(id = identifier, category = category))
            true
        }
    }

    // The anchor (0.5, 1) puts the bottom-centre of the composable on the coordinate, where the
    // pin's triangle tip is drawn.
    MarkerComposable(
        state = state,
        anchor = Offset(0.5f, 1f),
        onClick = onClick
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both branches use the same 28×40 dp size. Only the drawn pin receives id, which
            // serves as a fallback label.
            when (category) {
                LocationCategory.CARSHARING -> ImageMarkerContent(
                    location = this@toMapMarker,
                    iconWidth = 28.dp,
                    iconHeight = 40.dp,
                )
                else -> DefaultMarkerContent(
                    location = this@toMapMarker,
                    iconWidth = 28.dp,
                    iconHeight = 40.dp,
                    id
                )
            }
        }
    }
}

@Composable
fun ILocation.getOverrideColor(): Color {
    // Stops, parking, bikes and scooters get fixed colours that ignore the location's own colour.
    // Other categories use locationColor when present, otherwise the theme's primary colour. This
    // must be composable because it reads GlobalTheme.
    return when (category) {
        LocationCategory.TRANSPORT_STOP -> Color.fromHex("#F0C900")
        LocationCategory.PARKING -> Color.fromHex("#005A8C")
        LocationCategory.TRANSPORT_BIKE, LocationCategory.TRANSPORT_SCOOTER -> Color.fromHex("#00A8E9")
        else -> locationColor?.toColor() ?: GlobalTheme.colors.primary
    }
}

@Composable
fun DefaultMarkerContent(
    location: ILocation,
    iconWidth: Dp,
    iconHeight: Dp,
    id: Int?
) {
    val overrideColor = location.getOverrideColor()
    // Only BUS_LIVE gets a label, taken from subtitle first and then from id. If both are null,
    // the pin falls through to the icon or the dot.
    val subtitle: String? = when (location.category) {
        LocationCategory.BUS_LIVE -> location.subtitle ?: id?.toString()
        else -> null
    }
    val icon: Painter? = when (location.category) {
        LocationCategory.TRANSPORT_STOP -> painterResource(R.drawable.ic_transport_stop_24pt)
        else -> null
    }

    Box(
        modifier = Modifier
            .width(iconWidth)
            .height(iconHeight)
            .drawWithCache {
                // Pin shape: a circle on top of a triangle pointing down to the anchor
                onDrawBehind {
                    val width = size.width
                    val height = size.height
                    // The radius is half the width, so the circle spans the whole box. For a 28×40
                    // dp box, the circle is 28 dp across and centred 14 dp from the top.
                    val circleRadius = width / 2f
                    drawCircle(
                        radius = circleRadius,
                        center = Offset(
                            x = width / 2f,
                            y = circleRadius
                        ),
                        color = overrideColor
                    )
                    // The triangle's top edge lies on the circle's horizontal diameter, so the two
                    // shapes join without a gap. With 28×40 dp, the tip lands at (14, 40), the
                    // bottom-centre point that the marker anchor pins to the coordinate.
                    Path().also {
                        it.moveTo(
                            x = 0f,
                            y = circleRadius
                        )
                        it.lineTo(
                            x = width,
                            y = circleRadius
                        )
                        it.lineTo(
                            x = width / 2f,
                            y = height
                        )
                        it.close()
                        drawPath(
                            path = it,
                            color = overrideColor
                        )
                    }
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The full-width row centres its content horizontally and keeps it at the top, inside the
        // circle.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The elvis chain works because let returns the composable's Unit result, which is not
            // null, so the icon is used only when there is no subtitle, and the dot only when
            // there is neither. The dot has 9 dp top padding and is 8 dp in size, so it spans 9–17
            // dp. Its centre at 13 dp sits near the circle's centre at 14 dp.
            subtitle?.let {
                Text(
                    text = it,
                    color = if (overrideColor.luminance() > 0.2) {
                        GlobalTheme.colors.onPrimaryHighEmphasis
                    } else {
                        GlobalTheme.colors.surfaceElevatedHigh
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            } ?: icon?.let {
                Icon(
                    painter = it,
                    contentDescription = ""
                )
            } ?: Box(
                modifier = Modifier
                    .padding(
                        top = 9.dp
                    )
                    .size(8.dp)
                    .background(
                        color = GlobalTheme.colors.onPrimaryHighEmphasis,
                        shape = RoundedCornerShape(100.dp)
                    )
            )
        }
    }
}

@Composable
fun ImageMarkerContent(
    location: ILocation,
    iconWidth: Dp,
    iconHeight: Dp
) {
    // toMapMarker only sends CARSHARING here. Any other category shows the design system's error
    // drawable.
    val iconRes = when (location.category) {
        LocationCategory.CARSHARING -> R.drawable.carsharing_station
        else -> com.talvora.libs.designsystem.R.drawable.ic_error_24pt
    }
    // A null contentDescription makes the image decorative for accessibility services.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier
            .width(iconWidth)
            .height(iconHeight),
    )
}
