/*
 * Draws a map pin marker in a fixed 28 by 40 dp box. A Canvas paints the pin in the theme's
 * primary colour, and a transport-stop icon is layered over it. The Box stacks its children in
 * declaration order, so the icon is drawn on top of the shape.
 */
package com.talvora.module.trip.ui.screens.departures.mapContainer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R

internal val departureMapView: @Composable () -> Unit = {
    val markerWidth = 28.dp
    val markerHeight = 40.dp
    Box(modifier = Modifier.width(markerWidth).height(markerHeight)) {
        val primary = GlobalTheme.colors.primary
        // Pin shape: a circle on top of a triangle pointing down to the bottom centre
        Canvas(modifier = Modifier.width(markerWidth).height(markerHeight)) {
            // The radius is half the width, so at 28 dp the circle has a 14 dp radius centred at
            // (14, 14) and exactly fills the top 28 dp.
            val radius = size.width / 2
            val centerX = size.width / 2
            drawCircle(color = primary, radius = radius, center = Offset(centerX, radius))
            val path = Path()
            // The triangle's base runs along the circle's horizontal diameter, so the two shapes
            // join with no gap, and its tip lands at (14, 40), the bottom of the box.
            path.moveTo(0f, radius)
            path.lineTo(size.width, radius)
            path.lineTo(centerX, size.height)
            path.close()
            drawPath(path = path, color = primary)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            // The icon is tinted with the on-primary colour so that it contrasts with the
            // primary-coloured pin beneath it.
            Icon(
                painter = painterResource(R.drawable.ic_transport_stop_24pt),
                contentDescription = null,
                tint = GlobalTheme.colors.onPrimaryHighEmphasis
            )
        }
    }
}
