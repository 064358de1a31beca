/*
 * Draws a row of equal-width outlined buttons, one per string, and tracks which one is selected.
 * The component keeps its own selection state, starting from the selected argument. On each click
 * it updates that state and then reports the clicked string through onItemSelection. Each button's
 * corner rounding, fill color and check icon follow from its index and from whether its string
 * equals the current selection.
 */
package com.talvora.libs.designsystem.core.components.segmented_button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * The selection is remembered without a key, so only the selected value from the first composition
 * seeds it and later values passed in are not applied. A null or omitted selected leaves every
 * segment unselected.
 */
@Composable
fun SegmentedButton(
    modifier: Modifier = Modifier,
    items: List<String>,
    selected: String? = null,
    onItemSelection: (String) -> Unit
) {

    // state
    val selectedState = remember { mutableStateOf(selected) }

    Row(
        modifier = modifier.fillMaxWidth(),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Selection is matched by string equality, so duplicate labels are highlighted together.
        // With one item, index 0 is also the last index, so all four corners get 50 percent
        // rounding. An empty list draws an empty row.
        items.forEachIndexed { index, item ->
            OutlinedButton(

                onClick = {
                    selectedState.value = item
                    onItemSelection(item)
                },
                modifier = Modifier.weight(1f),

                // only the outer ends of the first and last segment are rounded
                shape = RoundedCornerShape(
                    topStartPercent = if (index == 0) 50 else 0,
                    topEndPercent = if (index == items.size - 1) 50 else 0,
                    bottomEndPercent = if (index == items.size - 1) 50 else 0,
                    bottomStartPercent = if (index == 0) 50 else 0
                ),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = if (selectedState.value == item) GlobalTheme.colors.primaryTonalContainer else Color.Transparent,
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = GlobalTheme.colors.strokeHighEmphasis
                ),
            ) {

                if (selectedState.value == item) {
                    Icon(
                        modifier = Modifier.padding(end = 8.dp),
                        tint = GlobalTheme.colors.onSurfaceHighEmphasis,
                        painter = painterResource(id = GlobalTheme.icons.check),
                        contentDescription = null
                    )
                }

                // Labels stay on one line and are cut with an ellipsis, because weight(1f) gives
                // every segment an equal share of the width whatever the text length.
                Text(
                    text = item,
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    style = GlobalTheme.typography.labelLarge,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )

            }

        }

    }

}


@Preview(showBackground = true, widthDp = 640)
@Composable
fun SegmentedButtonPreview() {
    // No selection is passed, so the preview shows all three segments unfilled and without the
    // check icon, each taking about a third of the 640dp width.
    val items = listOf("Alle", "Mitarbeiter", "Klienten")
    SegmentedButton(
        items = items,
        onItemSelection = { },
    )
}
