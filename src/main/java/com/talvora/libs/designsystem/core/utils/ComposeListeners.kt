/*
 * Small composables that listen to the system: the back gesture and the soft keyboard.
 */
package com.talvora.libs.designsystem.core.utils

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

/** Runs onBack in place of the system's back navigation while it is composed. */
@Composable
fun BackListener(onBack: () -> Unit) {
    BackHandler(onBack = onBack)
}

enum class KeyboardState { Opened, Closed }

/** Opened while the soft keyboard takes space at the bottom of the window. */
@Composable
fun keyboardAsState(): State<KeyboardState> {
    val opened = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(if (opened) KeyboardState.Opened else KeyboardState.Closed)
}
