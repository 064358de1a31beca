/*
 * Draws one bottom-bar tab as an icon above a one-line label, styled by animated state driven from
 * the selected flag. When the flag flips, Compose animations move a pill indicator's width and
 * color and the icon-to-label gap toward new targets. Taps anywhere in the padded cell call the
 * caller's callback, and the caller must pass a new flag for anything to change.
 */
package com.talvora.libs.designsystem.core.components.bottombar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * The icon gets no content description, so the label is the entry's only text.
 */
@Composable
fun BottomBarEntry(tab: BottomBarTab, selected: Boolean, onclick: () -> Unit) {
    // Animates between 0 and 64 dp, which is the full width of the fixed slot below, so a selected
    // tab's pill fills the slot and an unselected one has none.
    val indicatorWidth by animateDpAsState(
        targetValue = if (selected) 64.dp else 0.dp
    )
    // Width and color animate together, so on deselect the pill both narrows and fades out.
    val indicatorColor by animateColorAsState(
        targetValue = if (selected) GlobalTheme.colors.primaryTonalContainer else Color.Transparent,
    )
    // Adds 4 dp between the icon slot and the label only while selected.
    val spacerHeight by animateDpAsState(
        targetValue = if (selected) 4.dp else 0.dp,
    )
    val iconRotation by animateFloatAsState(
        targetValue = if (selected) 360f else 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        )
    )
    // Because indication is null, taps show no ripple and the animated pill is the only visual
    // feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onclick() }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 64 by 32 dp slot keeps the icon centered and the entry height stable while the
        // pill changes width.
        Box(
            modifier = Modifier
                .width(64.dp)
                .height(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // Drawn before the icon, so it sits behind it; 20 dp corners on a 32 dp height fully
            // round both ends.
            Box(
                modifier = Modifier
                    .width(indicatorWidth)
                    .height(32.dp)
                    .background(
                        color = indicatorColor,
                        shape = RoundedCornerShape(20.dp)
                    )
            )
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(tab.icon),
                contentDescription = null
            )
        }
        Spacer(
            modifier = Modifier.height(spacerHeight)
        )
        // Limiting the label to one line with an ellipsis stops long labels from making the entry
        // taller.
        Text(
            text = stringResource(tab.label),
            color = GlobalTheme.colors.onSurfaceHighEmphasis,
            style = GlobalTheme.typography.labelSmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
