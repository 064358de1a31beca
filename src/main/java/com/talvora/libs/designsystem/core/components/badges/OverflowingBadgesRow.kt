/*
 * Shows the badges that fit the available width, followed by an outlined "+N" badge for the rest.
 * The inner row writes its placed-child count into remembered state, and that state sets the
 * number on the trailing badge.
 */
package com.talvora.libs.designsystem.core.components.badges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows as many [Badge]s from [badges] in a row without wrapping as possible and puts a "+X" badge after that to represent how many badges are left.
 */
object OverflowingBadgesRow {

    @Composable
    operator fun invoke(
        badges: List<Badge.Content>,
        modifier: Modifier = Modifier
    ) {
        // This starts at 0, so the first composition shows "+N" for every badge. The placement
        // callback then updates it, which triggers recomposition.
        val shownBadgesCount = remember { mutableStateOf(0) }

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With fill = false, the weighted row is measured after the unweighted "+N" badge and
            // gets only the width that badge leaves.
            BadgesRow(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(1f, fill = false),
                onPlacementComplete = { shownBadgesCount.value = (it + 1) / 2 }
            ) {
                badges.forEach {
                    Badge(
                        style = it.style,
                        title = it.title,
                        iconRes = it.iconRes
                    )
                    // Each spacer is also a child of the inner row, so it counts toward the placed
                    // total that the row reports.
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }

            val hiddenBadgesCount = badges.size - shownBadgesCount.value
            if (hiddenBadgesCount > 0) {
                Badge(
                    style = Badge.Style.Outlined,
                    title = "+$hiddenBadgesCount",
                )
            }
        }
    }
}
