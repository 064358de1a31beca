/*
 * Holds the size options that the EmojiReactions composable maps to icon heights.
 */
package com.talvora.libs.designsystem.core.components.emoji_reactions

object EmojiReactions {

    enum class Style {
        SMALL,
        MEDIUM,
        LARGE
    }
}
