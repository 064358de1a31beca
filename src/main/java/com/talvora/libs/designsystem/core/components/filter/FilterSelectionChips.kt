/*
 * A horizontally scrolling row of rounded chips, one per filter, with the selected filter's chip
 * filled. Tapping a chip selects it; tapping the selected chip again clears the selection (null).
 */
package com.talvora.libs.designsystem.core.components.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.chips.InputChip

object FilterSelectionChips {

    data class Filter(val id: String, val title: String)

    @Composable
    operator fun invoke(
        items: List<Filter>,
        selectedItem: Filter?,
        onChipSelected: (Filter?) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            items(items, key = { it.id }) { filter ->
                val selected = filter.id == selectedItem?.id
                InputChip(
                    title = filter.title,
                    configuration = InputChip.Configuration.Rounded,
                    selected = selected,
                    singleLine = true,
                    onClick = { onChipSelected(if (selected) null else filter) },
                )
            }
        }
    }
}
