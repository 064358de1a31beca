/*
 * A slide-to-confirm control: a rounded track with the title and a round thumb at its start.
 * Dragging the thumb to the end arms the button (onArmed) and the thumb returns to the start; a
 * drag that stops short springs back. Accessibility services get one click action, labelled with
 * accessibilityLabel, that arms it directly. A disabled button shows dimmed and does not move.
 */
package com.talvora.libs.designsystem.core.components.swipeButton

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * The color parameter tints the track (at 15 % alpha), the title and the thumb; onArmed is reached
 * either from a drag that ends near the end or from the accessibility click action.
 */
@Composable
fun SwipeButton(
    title: String,
    accessibilityLabel: String,
    isEnabled: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
    onArmed: () -> Unit,
) {
    // 4dp padding on each side plus the 48dp thumb gives exactly the 56dp track height.
    val thumbSize = 48.dp
    // Thumb offset in pixels from the start; remembered, so it survives recomposition.
    val offsetX = remember { Animatable(0f) }
    // Gesture callbacks are not suspending, so snapTo and animateTo are launched in this scope.
    val scope = rememberCoroutineScope()

    // A disabled button is drawn at half opacity.
    BoxWithConstraints(
        modifier = modifier
            .height(56.dp)
            .alpha(if (isEnabled) 1f else 0.5f)
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(28.dp))
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of the title and icon, so a screen
                // reader announces only this label.
                contentDescription = accessibilityLabel
                // The action returns true to report it handled; when disabled no action is added,
                // so it cannot be armed this way.
                if (isEnabled) onClick(label = accessibilityLabel) { onArmed(); true }
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // Maximum travel is the width minus the thumb and both 4dp paddings, in pixels: a 300dp
        // track gives 300 − 48 − 8 = 244dp.
        val maxOffset = with(LocalDensity.current) { (maxWidth - thumbSize - 8.dp).toPx() }
        Text(
            text = title,
            style = GlobalTheme.typography.labelLarge,
            color = color,
            modifier = Modifier.align(Alignment.Center),
        )
        // The offset lambda reads the animated value during placement, so dragging moves the thumb
        // without recomposing.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .size(thumbSize)
                .background(color, CircleShape)
                .pointerInput(isEnabled, maxOffset) {
                    // Keyed on isEnabled and maxOffset, the block restarts when either changes;
                    // disabled, it returns without a detector, so drags are ignored.
                    if (!isEnabled) return@pointerInput
                    // Each drag delta is clamped into 0..maxOffset and snapped immediately.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            scope.launch {
                                // The thumb must reach 90 % of the travel: with 244dp that is at
                                // least 219.6dp.
                                if (offsetX.value >= maxOffset * 0.9f) {
                                    // Snapping to the end first shows the thumb fully home before
                                    // onArmed runs.
                                    offsetX.snapTo(maxOffset)
                                    onArmed()
                                }
                                // Runs after every drag end, armed or not, so the thumb always
                                // returns to the start.
                                offsetX.animateTo(0f)
                            }
                        },
                        onHorizontalDrag = { _, delta ->
                            scope.launch { offsetX.snapTo((offsetX.value + delta).coerceIn(0f, maxOffset)) }
                        },
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            // Decorative chevron, tinted onPrimaryHighEmphasis regardless of color.
            Icon(
                painter = painterResource(GlobalTheme.icons.chevronRight),
                contentDescription = null,
                tint = GlobalTheme.colors.onPrimaryHighEmphasis,
            )
        }
    }
}
