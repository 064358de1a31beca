/*
 * Draws an icon from a drawable resource that responds to taps with an unbounded ripple in the
 * same color as its tint.
 */
package com.talvora.libs.designsystem.core.components.icon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.material.ripple

@Composable
fun ClickableIcon(
    icon: Int,
    contentDescription: String?,
    tint: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembering the interaction source keeps it across recompositions, so the ripple keeps
    // tracking presses.
    val interactionSource = remember { MutableInteractionSource() }
    Icon(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false, color = tint),
            onClick = { onClick() }
        ),
        tint = tint
    )
}
