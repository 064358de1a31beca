/*
 * Shows caller-supplied content in a focusable fullscreen popup while the shared boolean state is
 * true, and sets that state to false when the popup is dismissed, for example by back press.
 * Inside the popup the content slides up from 56dp below its final place and fades in. While the
 * content is shown the status bar is transparent; when the content leaves composition it is set to
 * gray with light icons. Callers open the dialog by setting the state to true.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.multiSelection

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
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
internal fun BasicFullscreenDialog(
    showDialog: MutableState<Boolean>,
    content: @Composable () -> Unit = {}
) {
    // The state starts as false and its target becomes true on the first composition, so
    // the enter transition runs each time the popup appears instead of the content showing
    // at once.
    val visibleState = remember { MutableTransitionState(false) }
    visibleState.targetState = showDialog.value

    // Reading the state here makes this composable recompose when it changes; while it is false
    // and the exit transition has finished nothing is composed.
    if (showDialog.value || visibleState.currentState) {
        Popup(
            onDismissRequest = { showDialog.value = false },
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                excludeFromSystemGesture = false
            )
        ) {
            // fullscreen PopUp transitions
            val density = LocalDensity.current
            // remember keeps the same transition specs across recompositions of the popup content.
            val enterFade = remember { fadeIn(animationSpec = tween(350, easing = FastOutLinearInEasing)) }
            val exitFade = remember { fadeOut(animationSpec = tween(300, easing = LinearOutSlowInEasing)) }
            val enterSlide = remember {
                slideIn(animationSpec = tween(300)) {
                    // A positive y offset starts the content below its final position, so it moves
                    // upward; at density 2.0, 56dp rounds to 112px.
                    with(density) { IntOffset(0, 56.dp.roundToPx()) }
                }
            }

            val exitSlide = remember {
                slideOut(animationSpec = tween(300)) {
                    with(density) { IntOffset(0, 56.dp.roundToPx()) }
                }
            }

            AnimatedVisibility(
                visibleState = visibleState,
                enter = enterSlide + enterFade,
                exit = exitSlide + exitFade,
            ) {
                // status bar transparent in dialog
                val systemUiController = rememberSystemUiController()
                // Dark icons are chosen for a light theme so they stay readable on the transparent
                // bar.
                val useDarkIcons = !GlobalTheme.isDarkTheme

                DisposableEffect(systemUiController, useDarkIcons) {
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = useDarkIcons
                    )
                    // The dispose step also runs before the effect runs again when the theme
                    // changes, so the bar turns gray briefly and then back to transparent.
                    onDispose {
                        systemUiController.setStatusBarColor(
                            color = Color.Gray,
                            darkIcons = false
                        )
                    }
                }
                // Actual dialog
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    content()
                }
            }
        }
    }
}
