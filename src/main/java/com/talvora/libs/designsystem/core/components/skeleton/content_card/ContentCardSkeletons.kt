@file:JvmName("ContentCardSkeletonKt")

package com.talvora.libs.designsystem.core.components.skeleton.content_card

import androidx.compose.runtime.Composable

/**
 * Loads a large skeleton for a content card.
 */
@Composable
fun ContentCardSkeletonLarge() =
    ContentCardSkeleton(configuration = ContentCardSkeleton.Configuration.Large)

/**
 * Loads a medium skeleton for a content card.
 */
@Composable
fun ContentCardSkeletonMedium() =
    ContentCardSkeleton(configuration = ContentCardSkeleton.Configuration.Medium)

/**
 * Loads a small wide skeleton for a content card.
 */
@Composable
fun ContentCardSkeletonSmallWide() =
    ContentCardSkeleton(configuration = ContentCardSkeleton.Configuration.SmallWide)
