/*
 * Watches a keyboard state across recompositions and runs one of two callbacks each time it
 * differs from the value remembered at the last check.
 */
package com.talvora.libs.designsystem.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

@Composable
fun KeyboardVisibilityListener(
    onOpened: () -> Unit = {},
    onClosed: () -> Unit = {}
) {
    val keyboardState by keyboardAsState()

    // Seeded with the first value seen, so no callback runs on the first composition.
    val lastState = remember { mutableStateOf(keyboardState) }

    if (lastState.value != keyboardState) {
        when {
            keyboardState == KeyboardState.Opened -> onOpened()

            keyboardState == KeyboardState.Closed -> onClosed()
        }

        lastState.value = keyboardState
    }
}
