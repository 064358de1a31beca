/*
 * Draws a circular, clickable avatar that shows an image when an image source is given and
 * otherwise shows the display name's first initial on the theme's primary color. Callers pick a
 * size through the AvatarButton.Size enum, and the preview renders the Medium variant with an
 * image.
 */
package com.talvora.libs.designsystem.core.components.buttons.avatar_button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.components.text.AutoSizeText
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.getInitials

import talvora.mobile.services.models.extensions.asImageSourceUrl
import talvora.mobile.services.models.models.ImageSource

object AvatarButton {

    /**
     * The chosen value is mapped to modifier dimensions by the when block in the AvatarButton
     * function.
     */
    enum class Size {
        Large,
        Medium
    }
}

@Composable
@Deprecated(message = "Use ProfilePicture instead")
fun AvatarButton(
    size: AvatarButton.Size,
    modifier: Modifier = Modifier,
    source: ImageSource? = null,
    displayName: String,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first, and size is set before padding, so the box takes 48dp
    // while the circle drawn inside it is 36dp (48 minus 6 on each side).
    val modifierSize = when (size) {
        AvatarButton.Size.Large -> modifier.size(48.dp).padding(6.dp)
        AvatarButton.Size.Medium -> modifier.size(48.dp).padding(6.dp)
    }

    Box(
    ) {
        // Clip comes before background so the primary fill is drawn as a circle, and clickable
        // comes after clip so its ripple stays inside the circle.
        Box(
            modifierSize.clip(CircleShape).background(GlobalTheme.colors.primary)
                .clickable(
                    enabled = enabled,
                    onClick = {
                        onClick?.invoke()
                    },
                ), contentAlignment = Alignment.Center
        ) {
            // The elvis branch runs only when source is null, because let returns Unit here, which
            // is never null; if getInitials returns null, the text falls back to an empty string.
            source?.let {
                CachedImage(
                    source = it,
                    contentDescription = null
                )
            } ?: AutoSizeText(
                text = displayName.getInitials(1, allCaps = true) ?: "",
                color = GlobalTheme.colors.onSecondaryHighEmphasis
            )
        }
    }
}


@Preview
@Composable
internal fun AvatarButtonPreview() {
    // The preview builds its image source from a web URL with asImageSourceUrl, so it shows the
    // image branch rather than the initials.
    val source = "https://picsum.photos/100/100".asImageSourceUrl()
    AvatarButton(
        size = AvatarButton.Size.Medium,
        source = source,
        displayName = "Peter Parker",
    )
}
