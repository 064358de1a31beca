/*
 * Keeps two composable lambdas that take a ColumnScope receiver as fields of a singleton object,
 * so each is created only once and the same instance is passed wherever it is used.
 */
package com.talvora.module.bonus_program.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton

object ComposableSingletonsBonusDetailScreenKt {
    // Navigation content of the app bar
    internal val appBarNavigationIcon: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    // Content of the text-to-speech button, intentionally empty
    internal val textToSpeechContent: @Composable ColumnScope.() -> Unit = {
    }
}
