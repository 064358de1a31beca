/*
 * Draws a two-level list in which a top-level entry either reports a selection at once or, if it
 * has nested rows, opens to show those rows indented beneath it. A single remembered state holds
 * the id of the one open entry, so opening another entry closes the previous one. Every selection
 * goes to onElementSelected as the parent id plus the child id, or null when a leaf entry was
 * picked. Only one level of nesting is drawn.
 */
package com.talvora.libs.designsystem.core.components.list_item

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * The operator invoke lets callers write CollapsableList(...) as if it were a plain composable
 * function.
 */
object CollapsableList {

    /**
     * A null or empty rows list makes the category a leaf that is selected on click; the rows of a
     * child are never read here.
     */
    data class CollapsableCategory(
        val id: Long,
        val title: String,
        val rows: List<CollapsableCategory>?
    )

    @Composable
    operator fun invoke(
        categories: List<CollapsableCategory>,
        modifier: Modifier = Modifier,
        onElementSelected: (parent: Long, child: Long?) -> Unit,
    ) {
        Log.e("HELP","entered collapsable list")
        /**
         * Holds the open category's id, with null meaning all are collapsed; it has no remember
         * keys, so it persists across recompositions.
         */
        val selectedCategory = remember {
            mutableStateOf<Long?>(null)
        }

        Column(
            modifier = modifier
        ) {
            for (category in categories) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ListItem(
                        alignment = ListItem.Alignment.Center,
                        headline = category.title,
                        onClick = remember(category, onElementSelected) {
                            {
                                // Categories with rows toggle their expansion, others are selected directly
                                when {
                                    // Example: with category 5 open, clicking 5 fails takeIf and
                                    // stores null, collapsing it, while clicking 7 stores 7 and
                                    // closes 5.
                                    category.rows?.isNotEmpty() == true -> selectedCategory.value =
                                        category.id.takeIf { it != selectedCategory.value }
                                    else -> onElementSelected(category.id, null)
                                }
                            }
                        },
                        trailingContent = {
                            if (category.rows?.isNotEmpty() == true) {
                                Icon(
                                    painter = painterResource(
                                        when (category.id) {
                                            // The icon shows expandLess only on the entry whose id
                                            // matches the open id.
                                            selectedCategory.value -> GlobalTheme.icons.expandLess
                                            else -> GlobalTheme.icons.expandMore
                                        }
                                    ),
                                    contentDescription = null,
                                    tint = GlobalTheme.colors.onSurfaceHighEmphasis
                                )
                            }
                        },
                    )
                }
                HorizontalDivider()

                // Children are drawn right after the parent's divider, so they appear directly
                // below it.
                if (category.id == selectedCategory.value) {
                    category.rows?.forEach { subCategory ->
                        val categoryClicked = remember(category, subCategory, onElementSelected) {
                            {
                                onElementSelected(
                                    category.id,
                                    subCategory.id
                                )
                            }
                        }
                        // The whole row takes the click because this ListItem gets no onClick; the
                        // 24 dp spacer indents children under their parent.
                        Row(
                            modifier = Modifier.clickable(onClick = categoryClicked),
                        ) {
                            Spacer(modifier = Modifier.size(24.dp))
                            ListItem(
                                alignment = ListItem.Alignment.Center,
                                headline = subCategory.title,
                            )
                        }
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}
