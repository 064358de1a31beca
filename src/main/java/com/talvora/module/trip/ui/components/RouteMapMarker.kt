/*
 * Draws a teardrop-shaped map pin at a geographic position inside a Google Maps Compose map, with
 * a themed drawable icon centred in its round head. The marker content is a 28×40 dp box: a Canvas
 * paints the pin, and a Column overlays the icon. Pin fill and icon tint both come from the theme.
 */
package com.talvora.module.trip.ui.components

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState

/**
 * Holds one pin's position and the drawable shown inside it; as a data class, two markers with the
 * same position and icon compare equal.
 */
data class RouteMapMarker(
    val latLng: LatLng,
    @DrawableRes val iconRes: Int
) {
    @Composable
    fun toMapMarker(context: Context) {
        // Anchor (0.5, 1.0) is the bottom centre of the marker content, which is where the drawn
        // triangle ends, so the pin's tip rather than its middle sits on latLng.
        MarkerComposable(
            state = MarkerState(latLng),
            anchor = Offset(0.5f, 1.0f),
            // Consume marker clicks so the map doesn't apply its default behaviour
            onClick = { true },
        ) {
            Box(
                modifier = Modifier
                    .width(28.dp)
                    .height(40.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Captured here so the draw lambda below only uses a plain Color value.
                val markerColor = GlobalTheme.colors.primary
                // For 28×40 dp, radius is 14 dp and the circle spans y 0..28 centred at (14, 14).
                // The triangle runs from the circle's horizontal diameter down to the tip at (14,
                // 40), and together they fill one teardrop.
                Canvas(
                    modifier = Modifier
                        .width(28.dp)
                        .height(40.dp),
                    onDraw = {
                        val radius = size.width / 2
                        val halfWidth = size.width / 2
                        val circleCenter = Offset(
                            halfWidth,
                            radius
                        )
                        drawCircle(
                            color = markerColor,
                            radius = radius,
                            center = circleCenter
                        )
                        drawPath(
                            Path().apply {
                                moveTo(0f, radius)
                                lineTo(size.width, radius)
                                lineTo(halfWidth, size.height)
                                close()
                            }, color = markerColor
                        )
                    })
                // Top padding of 2 dp plus the Icon's default 24 dp size places the icon at y
                // 2..26, inside the 28 dp circle.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        tint = GlobalTheme.colors.onPrimaryHighEmphasis
                    )
                }
            }
        }
    }
}
