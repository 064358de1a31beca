/*
 * Decides whether an app bar action appears inline or in the overflow menu.
 */
package com.talvora.libs.designsystem.core.components.appbar

enum class AppBarActionVisibility {
    ALWAYS,
    IF_ROOM,
    NEVER
}
