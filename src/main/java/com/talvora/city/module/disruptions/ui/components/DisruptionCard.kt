/*
 * Shows one disruption as a full-width, tappable column with its title above its description, both
 * styled from GlobalTheme and cut off with an ellipsis when too long.
 */
package com.talvora.city.module.disruptions.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.sdk.disruptions.models.Disruption

@Composable
internal fun DisruptionCard(
    disruption: Disruption,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same interaction source survives recomposition; with the null indication
    // below, taps show no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .clickable(interactionSource, null) {
                // When onClick is null the card still takes taps but does nothing.
                onClick?.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title gets at most two lines at high emphasis, so a longer title ends in an
        // ellipsis.
        Text(
            text = disruption.title,
            style = GlobalTheme.typography.bodyLarge,
            color = GlobalTheme.colors.onSurfaceHighEmphasis,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The description allows four lines at medium emphasis, giving it more room than the
        // title.
        Text(
            text = disruption.description,
            style = GlobalTheme.typography.bodyMedium,
            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
        )
    }
}
