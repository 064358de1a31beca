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
import androidx.compose.ui.tooling.preview.Preview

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
        source = iconRes,
        body = footer,
        badges = badges,
        label = caption,
        onClick = onClick,
        reactions = reactions,
        comments = comments,
        overlayContent = supportingElement
      )

      // Medium shows the caption as its subtitle and ignores subtitle, footer, badges, fullWidth,
      // highlighted and supportingElement.
      Configuration.Medium -> ContentCardMedium(
        modifier = modifier,
        title = title,
        source = iconRes,
        subtitle = caption,
        onClick = onClick,
        reactions = reactions,
        comments = comments,
      )

      // SmallWide ignores what Medium ignores.
      Configuration.SmallWide -> ContentCardSmallWide(
        modifier = modifier,
        title = title,
        source = iconRes,
        subtitle = caption,
        onClick = onClick,
        reactions = reactions,
        comments = comments,
      )
    }
  }
}

/*
 * Shows a ContentCard in the Compose preview, using the large configuration, a sample title and
 * caption and a no-op click handler.
 */
@Preview(showBackground = true)
@Composable
fun ContentCardPreview() {
    ContentCard(
        configuration = ContentCard.Configuration.Large,
        title = "Title",
        caption = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor.",
        onClick = {},
    )
}
