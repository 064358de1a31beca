/*
 * Lays out shortcut items two per row in a top-aligned column. The items are first grouped into
 * pairs, with a null partner for an odd final item, and each pair is then rendered as a Row of
 * DsShortcut. A paired row splits the width equally and puts half of `spacing` on each side of the
 * gap. A lone item fills its whole row. Every row gets `spacing` below it.
 */
package com.talvora.libs.designsystem.core.components.shortcut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A shortcut grid.
 * */
public object DsShortcutGrid {
    /**
     * @param modifier Custom modifier for composable.
     * @param items Items in the shortcut grid.
     * @param spacing Between shortcuts.
     * */
    @Composable
    public operator fun invoke(
        modifier: Modifier = Modifier,
        items: List<Item>,
        spacing: Dp = 12.dp,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The pairs are rebuilt on every recomposition. For example, 5 items give (0,1), (2,3)
            // and (4,null). An empty list gives no rows and an empty Column.
            val rows: MutableList<Pair<Item, Item?>> = mutableListOf()
            var index = 0
            while (index in items.indices) {
                // This is true only when `index` is the last index, that is when the list has an
                // odd length and this is its final item.
                if (index + 1 > items.size - 1) {
                    rows.add(Pair(items[index], null))
                } else {
                    rows.add(Pair(items[index], items[index + 1]))
                }
                index += 2
            }
            rows.forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each item gets weight 1, and the inner paddings of spacing/2 add up to a gap
                    // of exactly `spacing` between the two shortcuts.
                    if (rowItems.second != null) {
                        DsShortcut(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = spacing / 2, bottom = spacing),
                            text = rowItems.first.text,
                            iconRes = rowItems.first.iconRes,
                            onClick = rowItems.first.onClick,
                            customContent = rowItems.first.customContent,
                        )
                        // `second` was tested just above and cannot change, because Pair holds
                        // vals.
                        DsShortcut(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = spacing / 2, bottom = spacing),
                            text = rowItems.second!!.text,
                            iconRes = rowItems.second!!.iconRes,
                            onClick = rowItems.second!!.onClick,
                            customContent = rowItems.second!!.customContent,
                        )
                    } else {
                        // As the only weighted child, the item takes the full row width, with no
                        // horizontal padding.
                        DsShortcut(
                            modifier = Modifier
                                .weight(2f)
                                .fillMaxWidth()
                                .padding(bottom = spacing),
                            text = rowItems.first.text,
                            iconRes = rowItems.first.iconRes,
                            onClick = rowItems.first.onClick,
                            customContent = rowItems.first.customContent,
                        )
                    }
                }
            }
        }
    }

    /**
     * DsShortcut receives each field unchanged. All fields except `text` default to null.
     */
    public data class Item(
        val text: String,
        val iconRes: Int? = null,
        val onClick: (() -> Unit)? = null,
        val customContent: (@Composable () -> Unit)? = null,
    )
}
