/*
 * Renders the deficiency-report category picker as a headline followed by a loading spinner, a
 * collapsible category tree or an empty-state text. Domain categories are mapped into
 * design-system collapsible items for display. Clicks come back as a pair of ids, which are
 * resolved against the original category list so the caller receives the domain object.
 */
package talvora.city.module.deficiency.report.ui.components

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.list_item.CollapsableList
import com.talvora.libs.designsystem.core.components.list_item.CollapsableList.CollapsableCategory
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.deficiency.report.R
import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase.DeficiencyCategory
import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase.DeficiencySubCategory

/**
 * At most one body state shows under the headline, and `isLoading` wins even when categories are
 * already present.
 */
@Composable
internal fun DeficiencyCategoryList(
    isLoading: Boolean = false,
    categories: List<DeficiencyCategoryBase>? = null,
    onCategoryClick: (DeficiencyCategoryBase) -> Unit,
) {
    // The mapping runs on every recomposition, before the loading check, so it also happens while
    // the spinner is shown.
    val collapsableCategories = getCollapsableListItems(categories)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.deficiency_report_categories_headline_title),
            modifier = Modifier.padding(12.dp),
            style = GlobalTheme.typography.headlineSmall
        )

        if (isLoading) {
            CircularProgressIndicator()
        } else if (categories?.isNotEmpty() == true) {
            Card(
                modifier = Modifier.padding(12.dp)
            ) {
                // The click handler is remembered with `categories` and `onCategoryClick` as keys,
                // so `CollapsableList` gets the same lambda until one of them changes.
                collapsableCategories?.let { list ->
                    val onItemClick: (Long, Long?) -> Unit = remember(categories, onCategoryClick) {
                        { id: Long, subId: Long? ->
                            val clickedCategory = getCategoryFromCollapsableListItem(categories, id, subId)
                            // When the ids cannot be mapped, the failure is only logged and the
                            // caller is not notified.
                            if (clickedCategory != null) {
                                onCategoryClick(clickedCategory)
                            } else {
                                Log.e(
                                    "DeficiencyReport",
                                    "Failed to map categories"
                                )
                            }
                        }
                    }
                    CollapsableList(list, onElementSelected = onItemClick)
                }
            }
        } else {
            Text(
                text = "Keine Kategorien verfügbar",
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }
    }
}

/**
 * Maps the list recursively, and null input gives null. A `DeficiencyCategory` with id 5 and one
 * child with id 7 becomes item 5, whose rows hold leaf item 7 with null rows.
 */
private fun getCollapsableListItems(list: List<DeficiencyCategoryBase>?): List<CollapsableCategory>? =
    list?.map { category ->
        when (category) {
            is DeficiencyCategory -> CollapsableCategory(
                id = category.id,
                title = category.displayTitle,
                rows = getCollapsableListItems(category.children)
            )
            is DeficiencySubCategory -> CollapsableCategory(
                id = category.id,
                title = category.displayTitle,
                rows = null
            )
        }
    }

// Resolves the clicked ids to the matching sub-category, falling back to its parent category; an
// unknown category id gives null.
private fun getCategoryFromCollapsableListItem(categories: List<DeficiencyCategoryBase>?, categoryId: Long, subCategoryId: Long?) =
    categories?.firstOrNull { it.id == categoryId }?.let { category ->
        category as DeficiencyCategory
        // The ids (5, 7) return child 7, while (5, null) or an unmatched sub id such as (5, 9)
        // return category 5.
        val subCategory = category.children?.firstOrNull { it.id == subCategoryId }
        subCategory ?: category
    }
