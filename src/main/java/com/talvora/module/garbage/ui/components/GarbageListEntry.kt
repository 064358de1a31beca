/*
 * Renders one garbage list row on a rounded surface background, with the waste-type circle at the
 * start, the headline in the middle and a small low-emphasis trailing text at the end.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.components.profile_picture.RoundedRectangleShape
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.garbage.models.GarbageWasteType

@Composable
fun GarbageListEntry(headline: String, trailing: String, wasteType: GarbageWasteType) {

    // The background paints the surface colour in RoundedRectangleShape, and centre alignment
    // keeps the 18 dp circle and the trailing label level with the headline.
    ListItem(
        modifier = Modifier.background(
            GlobalTheme.colors.surface,
            RoundedRectangleShape
        ),
        alignment = ListItem.Alignment.Center,
        headline = headline,
        leadingContent = {
            GarbageCircleIndicator(wasteType)
        },
        trailingContent = {
            Text(
                trailing,
                color = GlobalTheme.colors.onSurfaceLowEmphasis,
                style = GlobalTheme.typography.labelSmall
            )
        }
    )
}
