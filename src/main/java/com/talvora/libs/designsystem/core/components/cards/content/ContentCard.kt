/*
 * Renders a content card through a single call that picks a layout from the configuration. The
 * invoke operator accepts every parameter any layout uses and hands each layout only the ones it
 * takes, so values meant for richer layouts are silently dropped when a smaller configuration is
 * chosen.
 */
package com.talvora.libs.designsystem.core.components.cards.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvora.libs.designsystem.core.components.badges.Badge
import talvora.mobile.services.models.models.ImageSource

object ContentCard {

  /**
   * Reaction count paired with an optional click handler; Comments has the same shape.
   */
  data class Reactions(
    val count: Int,
    val onClick: (() -> Unit)? = null,
  )

  data class Comments(
    val count: Int,
    val onClick: (() -> Unit)? = null,
  )

  enum class Configuration {
    Large,
    Medium,
    SmallWide
  }

  /**
   * Because invoke is an operator on the object, callers write ContentCard(...) directly as if it
   * were a composable function.
   */
  @Composable
  operator fun invoke(
    configuration: Configuration,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    iconRes: ImageSource? = null,
    caption: String? = null,
    footer: String? = null,
    onClick: () -> Unit,
    badges: List<Badge.Content>? = null,
    reactions: Reactions? = null,
    comments: Comments? = null,
    fullWidth: Boolean = true,
    highlighted: Boolean = false,
    supportingElement: @Composable (BoxScope.() -> Unit)? = null,
  ) {
    when (configuration) {
      Configuration.Large -> ContentCardLarge(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        iconRes = iconRes,
        footer = footer,
        badges = badges,
        caption = caption,
        onClick = onClick,
        reactions = reactions,
        comments = comments,
        fullWidth = fullWidth,
        highlighted = highlighted,
        supportingElement = supportingElement
      )

      // Medium ignores subtitle, badges, fullWidth, highlighted and supportingElement.
      Configuration.Medium -> ContentCardMedium(
        modifier = modifier,
        title = title,
        iconRes = iconRes,
        footer = footer,
        caption = caption,
        onClick = onClick,
        reactions = reactions,
        comments = comments,
      )

      // SmallWide also drops footer, on top of everything Medium ignores.
      Configuration.SmallWide -> ContentCardSmallWide(
        modifier = modifier,
        title = title,
        iconRes = iconRes,
        caption = caption,
        onClick = onClick,
        reactions = reactions,
        comments = comments,
      )
    }
  }
}
