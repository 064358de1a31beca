/*
 * Chooses whether the theme follows the system setting or forces light or dark.
 */
package com.talvora.libs.designsystem.core.theme

enum class DarkModeSetting {
    System, Light, Dark
}
