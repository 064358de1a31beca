/*
 * Shows caller-supplied content full screen in a focusable popup while a shared boolean state is
 * true, fading and sliding it up into view. A back press writes false to that same state, which
 * removes the popup on the next recomposition. While the content is shown, the status bar is made
 * transparent with icons that suit the theme. It is set to gray with light icons when the content
 * leaves composition.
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
fun BasicFullscreenDialog(
    showDialog: MutableState<Boolean>,
    content: @Composable () -> Unit = {}
) {
    // Nothing is composed while the state is false, so the caller controls visibility only through
    // this flag.
    if (showDialog.value) {
        val properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            excludeFromSystemGesture = false
        )
        // Dismissal sets the caller's state instead of hiding anything locally, so the caller's
        // flag always matches what is on screen.
        Popup(
            onDismissRequest = { showDialog.value = false },
            properties = properties,
        ) {
            val density = LocalDensity.current
            val enter = remember {
                fadeIn(animationSpec = tween(350, easing = FastOutLinearInEasing))
            }
            val exit = remember {
                fadeOut(animationSpec = tween(300, easing = LinearOutSlowInEasing))
            }
            // Both slides use a vertical offset of 56dp converted with the current density, for
            // example 112px at density 2.0. A positive y offset means the content enters from
            // below and leaves downward.
            val slideIn = remember {
                slideIn(
                    animationSpec = tween(300)
                ) { IntOffset(0, density.roundToPx(56.dp)) }
            }
            val slideOut = remember {
                slideOut(
                    animationSpec = tween(300)
                ) { IntOffset(0, density.roundToPx(56.dp)) }
            }
            // Starting at false and then targeting true on the following line is what makes the
            // enter animation run on first composition.
            val transition = remember {
                MutableTransitionState(false)
            }
            transition.targetState = showDialog.value
            AnimatedVisibility(
                visibleState = transition,
                enter = slideIn + enter,
                exit = slideOut + exit
            ) {

                val systemUiController = rememberSystemUiController()
                val useDarkIcons = !GlobalTheme.isDarkTheme()
                // Keying on the theme flag disposes and reapplies the status bar colors when the
                // theme switches.
                DisposableEffect(systemUiController, useDarkIcons) {
                    // Make the status bar transparent, and use
                    // dark icons if we're in light theme
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = useDarkIcons
                    )

                    // This runs when the animated content leaves composition or either key
                    // changes.
                    onDispose {
                        systemUiController.setStatusBarColor(
                            color = Color.Gray,
                            darkIcons = false
                        )
                    }
                }

                Surface(Modifier.fillMaxSize()) {
                    content()
                }

            }
        }
    }
}
