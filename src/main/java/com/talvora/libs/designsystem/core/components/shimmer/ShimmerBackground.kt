/*
 * Draws an animated diagonal shimmer behind a composable. Both overloads use `composed`, so each
 * use gets its own infinite transition. The theme-based overload passes a theme color to the color
 * overload. That overload fades the color into a faint two-stop gradient and slides the gradient's
 * start and end points back and forth.
 */
package com.talvora.libs.designsystem.core.components.shimmer

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Unbounded shimmer effect background.
 *
 * @param shape of the surface the box will be placed on.
 * */
public fun Modifier.shimmerBackground(shape: Shape = RoundedCornerShape(4.dp)): Modifier = composed {
    // Uses the theme's onSurfaceHighEmphasis as the base color and passes the shape on unchanged.
    shimmerBackground(GlobalTheme.colors.onSurfaceHighEmphasis, shape)
}

/**
 * Unbounded shimmer effect background.
 *
 * @param color base color of shimmer effect.
 * @param shape of the surface the box will be placed on.
 *
 * @see GlobalTheme theme colors.
 * */
public fun Modifier.shimmerBackground(color: Color, shape: Shape = RoundedCornerShape(4.dp)): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "")
    // The offset eases from 0 to 200 over 600 ms, then runs back over another 600 ms because of
    // Reverse mode, so one full sweep takes 1200 ms.
    val offsetFloat = transition.animateFloat(
        initialValue = 0f,
        targetValue = 200f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                easing = LinearOutSlowInEasing,
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    // `copy(alpha = ...)` sets an absolute alpha, so both stops stay very faint whatever the alpha
    // of the input color.
    val gradientColors = listOf(
        color.copy(alpha = 0.1f),
        color.copy(alpha = 0.05f),
    )
    // The gradient always spans 200 px on each axis, for example from (50,50) to (250,250) when
    // the offset is 50. Mirror tiling repeats that band beyond its ends, so backgrounds of any
    // size are fully covered.
    then(
        background(
            brush = Brush.linearGradient(
                colors = gradientColors,
                start = Offset(offsetFloat.value, offsetFloat.value),
                end = Offset(offsetFloat.value + 200, offsetFloat.value + 200),
                tileMode = TileMode.Mirror
            ),
            shape = shape
        )
    )
}
