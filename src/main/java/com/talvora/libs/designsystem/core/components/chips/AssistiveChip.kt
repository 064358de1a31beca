/*
 * Groups the assistive chip's look variants, including a disabled one.
 */
package com.talvora.libs.designsystem.core.components.chips

object AssistiveChip {
    enum class Configuration {
        Normal,
        Rounded,
        Disabled
    }
}
