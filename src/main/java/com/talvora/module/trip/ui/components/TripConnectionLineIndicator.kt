/*
 * Renders one leg of a trip as a row holding a transport icon and a rounded label, with one spoken
 * description replacing the semantics of both. The leg's transport type picks the description, the
 * icon and the label's text and colors.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.profile_picture.RoundedRectangleShape
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import talvora.city.trip.models.DirectionsType
import talvora.city.trip.models.Route
import kotlin.math.roundToInt

@Composable
internal fun TripConnectionLineIndicator(partialRoute: Route) {

    // Duration is rounded to whole minutes, e.g. 4.6 becomes 5. RUN legs describe a walk, and all
    // other types name the transport number.
    val semantics = when (partialRoute.transport.type) {
        DirectionsType.RUN -> {
            val duration = partialRoute.duration?.roundToInt()
            if (duration != null) "$duration Minuten Fußweg" else "Fußweg"
        }
        else -> {
            val duration = partialRoute.duration?.roundToInt()
            val number = partialRoute.transport.number
            if (duration != null) "$duration Minuten fahren mit $number" else "Fahren mit $number"
        }
    }

    Row(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .clearAndSetSemantics {
                contentDescription = semantics
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Types other than RUN, BUS and SUBWAY fall back to the train icon.
        val icon = when (partialRoute.transport.type) {
            DirectionsType.RUN -> R.drawable.run
            DirectionsType.BUS -> R.drawable.bus
            DirectionsType.SUBWAY -> R.drawable.tram
            else -> R.drawable.train
        }

        // The icon is drawn only for a nonzero resource id and has no description of its own,
        // since the row supplies one.
        if (icon != 0) Icon(painter = painterResource(id = icon), contentDescription = null) // TODO add semantic?

        Spacer(modifier = Modifier.width(4.dp))

        // By default the label shows the transport number, in textColor on backgroundColor.
        var text = partialRoute.transport.number
        var textColor = GlobalTheme.colors.onPrimaryHighEmphasis
        var backgroundColor = GlobalTheme.colors.primary

        when (partialRoute.transport.type) {
            DirectionsType.RUN -> {
                val duration = partialRoute.duration
                // A walk with no duration gets an empty label.
                text = if (duration != null) "${duration.roundToInt()} Min." else ""
                textColor = GlobalTheme.colors.onSurfaceHighEmphasis
                // The walk background is the text color at 10% opacity, a faint tint of the same
                // shade.
                backgroundColor = GlobalTheme.colors.onSurfaceHighEmphasis.copy(alpha = 0.1f)
            }
            else -> {}
        }

        Text(
            text = text,
            modifier = Modifier
                .background(
                    shape = RoundedRectangleShape,
                    color = backgroundColor,
                )
                .padding(horizontal = 4.dp),
            color = textColor
        )
    }
}
