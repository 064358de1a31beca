/*
 * Shows a dialog whose content slides up 56dp and fades in, driven by a Boolean state that the
 * caller owns. The caller sets showDialog to true to open it. A dismiss request, such as a back
 * press or a tap outside, writes false back into that same state. While the animated content is
 * composed, the status bar is transparent with icons that match the theme. When that content
 * leaves composition, the bar turns gray with light icons.
 */
package com.talvora.libs.designsystem.core.components.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun BasicDialog(
    showDialog: MutableState<Boolean>,
    content: @Composable () -> Unit = {}
) {
    // The whole dialog is composed only while the state is true, so setting it to false removes it
    // from composition at once.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = true,
            )
        ) {
            val density = LocalDensity.current
            // The fade-in runs for 350 ms, 50 ms longer than the slide, so the content reaches
            // full opacity just after it has stopped moving.
            val enterFade = remember { fadeIn(animationSpec = tween(350, easing = FastOutLinearInEasing)) }
            val exitFade = remember { fadeOut(animationSpec = tween(300, easing = LinearOutSlowInEasing)) }
            // The offset is converted to pixels with the density read when the dialog was
            // composed. For example, at density 2.0 the content starts 112 px below its resting
            // place.
            val enterSlide = remember {
                slideIn(
                    animationSpec = tween(300),
                    initialOffset = { IntOffset(0, with(density) { 56.dp.roundToPx() }) }
                )
            }
            val exitSlide = remember {
                slideOut(
                    animationSpec = tween(300),
                    targetOffset = { IntOffset(0, with(density) { 56.dp.roundToPx() }) }
                )
            }
            // The state starts at false and the next line sets its target to true, so the enter
            // transition runs on first composition instead of the content appearing at once.
            val visibleState = remember { MutableTransitionState(false) }
            visibleState.targetState = showDialog.value

            AnimatedVisibility(
                visibleState,
                enter = enterSlide + enterFade,
                exit = exitSlide + exitFade,
            ) {
                val systemUiController = rememberSystemUiController()
                val appIsLightTheme = !GlobalTheme.isDarkTheme

                // Make the status bar transparent while the dialog is shown, then reset it
                DisposableEffect(systemUiController, appIsLightTheme) {
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = appIsLightTheme
                    )
                    onDispose {
                        systemUiController.setStatusBarColor(
                            color = Color.Gray,
                            darkIcons = false
                        )
                    }
                }

                // The surface fills all the space the dialog gives it, which the platform default
                // width limits.
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    content()
                }
            }
        }
    }
}
