/*
 * Hands the shared GlobalTheme instance to everything composed inside, so the theme that services
 * such as UserFeedbackService hold and the one the screens read are the same object.
 */
package com.talvora.libs.designsystem.core.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun ProvideGlobalTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalGlobalTheme provides GlobalTheme.getInstance(), content = content)
}
