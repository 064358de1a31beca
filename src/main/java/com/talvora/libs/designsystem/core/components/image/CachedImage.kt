/*
 * Loads an optional ImageSource through Coil's subcomposing loader and shows one of three things:
 * a progress spinner while loading, a tinted placeholder icon on failure, or the image once
 * loading ends. Two remembered flags hold for every painter state and control the spinner and the
 * icon. Each state branch clears the other flag and starts a half-second delayed effect that
 * raises its own, so a fast load or quick error never flashes an indicator.
 */
package com.talvora.libs.designsystem.core.components.image

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.ImageSource
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * A null source gives the loader a null model. The placeholder drawable is used only as the error
 * icon, not during loading.
 */
@Composable
fun CachedImage(
    modifier: Modifier = Modifier.fillMaxSize(),
    source: ImageSource?,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Crop,
    @DrawableRes placeholder: Int = R.drawable.ic_cached_image_placeholder,
) {
    // Show loading circle only after some delay
    var showLoadingCircle by remember { mutableStateOf(false) }

    // Show error icon only after some delay
    var showErrorIcon by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Inside content, painter.state is read from the loader's scope. A state change recomposes
        // this lambda, so exactly one branch is composed at a time.
        SubcomposeAsyncImage(
            model = source?.src,
            contentDescription = contentDescription,
            content = {
                when (painter.state) {
                    is AsyncImagePainter.State.Loading -> {
                        // Clearing the error flag means a retry after an error starts with the
                        // icon hidden.
                        showErrorIcon = false

                        androidx.compose.animation.AnimatedVisibility(
                            visible = showLoadingCircle,
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            // The caller's modifier is applied again here, so the spinner is
                            // centred over the same area the image would fill.
                            Box(
                                modifier = modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(28.dp),
                                    color = MaterialTheme.colorScheme.primary,
                                )
                            }
                        }

                        // Keyed on Unit, this effect starts when the Loading branch enters
                        // composition and is cancelled when it leaves. A load that finishes in 300
                        // ms leaves the flag false, so the spinner never appears.
                        LaunchedEffect(Unit) {
                            delay(500.milliseconds)
                            showLoadingCircle = true
                        }
                    }

                    is AsyncImagePainter.State.Error -> {
                        // Clearing this flag makes a later Loading state wait the full delay again
                        // instead of showing the spinner at once.
                        showLoadingCircle = false

                        androidx.compose.animation.AnimatedVisibility(
                            visible = showErrorIcon,
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            Box(
                                modifier = modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                // With a null content description, accessibility services skip the
                                // icon. It is drawn at 40 dp in the theme's medium-emphasis
                                // colour.
                                Image(
                                    painter = painterResource(placeholder),
                                    contentDescription = null,
                                    modifier = Modifier.size(40.dp),
                                    colorFilter = ColorFilter.tint(color = GlobalTheme.colors.onSurfaceMediumEmphasis),
                                )
                            }
                        }

                        // Same delayed pattern: an error that lasts under 500 ms never shows the
                        // icon.
                        LaunchedEffect(Unit) {
                            delay(500.milliseconds)
                            showErrorIcon = true
                        }
                    }

                    else -> {
                        // Both Success and Empty land here. Clearing both flags keeps a stale
                        // indicator from reappearing on a later state change.
                        showLoadingCircle = false
                        showErrorIcon = false

                        // Draws the loaded painter with the caller's scale, which defaults to
                        // Crop.
                        SubcomposeAsyncImageContent(
                            modifier = Modifier.fillMaxSize(),
                            contentScale = scale,
                        )
                    }
                }
            },
        )
    }
}
