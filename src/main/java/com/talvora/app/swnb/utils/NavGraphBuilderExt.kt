/*
 * Registers a route whose screen fades in from fully transparent and fades out to fully
 * transparent, giving callers one shared transition.
 */
package com.talvora.app.swnb.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.defaultAnimatedComposable(
    route: String,
    content: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit)
) = composable(
    route = route,
    enterTransition = {
        fadeIn(initialAlpha = 0f)
    },
    exitTransition = {
        fadeOut(targetAlpha = 0f)
    },
    content = content
)
