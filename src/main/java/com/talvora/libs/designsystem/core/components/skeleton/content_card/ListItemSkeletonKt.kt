/*
 * Previews the skeleton with its defaults: leading block shown, trailing block hidden.
 */
@file:JvmName("ListItemSkeletonKt")

package com.talvora.libs.designsystem.core.components.skeleton.content_card

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun ListItemSkeletonPreview() {
    ListItemSkeleton()
}
