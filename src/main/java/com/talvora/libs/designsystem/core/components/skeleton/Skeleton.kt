package com.talvora.libs.designsystem.core.components.skeleton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ListItemSkeleton

/**
 * Skeleton components for displaying loading states for different content types.
 */
object Skeleton {

    /**
     * Displays a skeleton loading state of a content card.
     *
     * @param configuration The [ContentCardSkeleton.Configuration] of the skeleton
     * @param modifier The [Modifier] to be applied to the skeleton
     * @param withShimmer Whether the skeleton should have a shimmer effect
     */
    @Composable
    fun ContentCard(
        configuration: ContentCardSkeleton.Configuration,
        modifier: Modifier = Modifier,
        withShimmer: Boolean = true,
    ) = ContentCardSkeleton(configuration, modifier, withShimmer)

    /**
     * Displays a skeleton loading state of a list item.
     *
     * @param modifier The [Modifier] to be applied to the skeleton
     * @param withShimmer Whether the skeleton should have a shimmer effect
     * @param compact Whether the list item is displayed in compact mode
     */
    @Composable
    fun ListItem(
        modifier: Modifier = Modifier,
        withShimmer: Boolean = true,
        compact: Boolean = false,
    ) = ListItemSkeleton(modifier, withShimmer, compact)

    /**
     * Displays a skeleton loading state of a content detail screen.
     *
     * @param modifier The [Modifier] to be applied to the skeleton
     */
    @Composable
    fun ContentDetail(
        modifier: Modifier = Modifier,
    ) {
        // Currently renders nothing
    }
}
