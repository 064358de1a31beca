/*
 * Holds one app bar action, where contentDescription defaults to label and iconRes may be absent.
 */
package com.talvora.libs.designsystem.core.components.appbar

data class AppBarAction(
    val iconRes: Int? = null,
    val label: String,
    val contentDescription: String = label,
    val visibility: AppBarActionVisibility,
    val onClick: () -> Unit
)
