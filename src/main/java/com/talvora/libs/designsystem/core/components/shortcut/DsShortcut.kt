/*
 * One shortcut tile: a rounded card on the tonal container with an icon (or custom content) above
 * a two-line label. The tile is clickable only when onClick is given.
 */
package com.talvora.libs.designsystem.core.components.shortcut

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Draws the tile; customContent takes precedence over iconRes when both are given, and with
 * neither only the spacer and the label appear above the padding.
 */
@Composable
fun DsShortcut(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int? = null,
    onClick: (() -> Unit)? = null,
    customContent: (@Composable () -> Unit)? = null,
) {
    // With onClick null, the plain Modifier is chained instead, so the tile gets no click handling
    // at all; the caller's modifier is applied first, then the click.
    Surface(
        modifier = modifier.then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(12.dp),
        color = GlobalTheme.colors.primaryTonalContainer,
        contentColor = GlobalTheme.colors.onSurfaceHighEmphasis,
    ) {
        // Padding of 12dp keeps the icon and label off the rounded edge, and everything is centred
        // horizontally.
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The when has no else, so a tile with neither customContent nor iconRes draws nothing
            // here.
            when {
                customContent != null -> customContent()
                // Decorative icon without a content description, since the label below carries the
                // meaning.
                iconRes != null -> Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    tint = GlobalTheme.colors.primary,
                    modifier = Modifier.size(32.dp),
                )
            }
            // The spacer is always present, even when nothing is drawn above it.
            Spacer(Modifier.height(8.dp))
            // Long labels are cut after two lines with an ellipsis.
            Text(
                text = text,
                style = GlobalTheme.typography.labelLarge,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
