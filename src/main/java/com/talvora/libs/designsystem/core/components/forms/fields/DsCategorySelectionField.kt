/*
 * Renders a form field for picking content categories: a horizontally scrolling row with one
 * removable badge per selected category, then an add badge that opens a multi-selection dialog
 * over all categories. Each category becomes a dialog item whose own controller starts as selected
 * when the outer controller's list holds a category with the same id. Badge taps and dialog
 * changes both write the resulting list back to the outer controller. A controller error turns the
 * add badge negative and shows its message below the row.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.badges.BadgesRow
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.multiSelection.MultiSelectionDialog
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.mobile.services.models.models.ContentCategory

object DsCategorySelectionField {

    @Composable
    operator fun invoke(
        allCategories: List<ContentCategory>,
        categoryController: FormFieldController<List<ContentCategory>>,
        modifier: Modifier = Modifier
    ) {
        // Not wrapped in remember, so a new LiveData seeded with the controller's current list is
        // built on every recomposition; postValue sets the value later on the main thread, not
        // immediately.
        val selectedCategories = MutableLiveData<List<ContentCategory>>().apply {
            postValue(categoryController.value)
        }
        // Rebuilt each recomposition, so every item's selected flag mirrors
        // categoryController.value at that moment.
        val selectableCategories = MutableLiveData<List<MultiSelectionDialog.DsMultiSelectionListIem<ContentCategory>>>().apply {
            postValue(createSelectableCategoryItems(categoryController, allCategories))
        }
        // Remembered so the open state survives recomposition; the same state object is handed to
        // MultiSelectionDialog.
        val showDialog: MutableState<Boolean> = remember { mutableStateOf(false) }

        // Nothing is shown until the posted items have been delivered
        val categoryItems = selectableCategories.observeAsState().value ?: return

        Spacer(Modifier.height(4.dp))
        Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BadgesRow(
                    modifier = Modifier.heightIn(min = 0.dp, max = 200.dp),
                    { },
                    content = {
                        categoryItems.forEach {
                            // Only selected items get a badge; with categories A, B and C where
                            // only B is in the controller's list, one removable B badge appears
                            // before the add badge.
                            if (it.controller.value) {
                                Badge(
                                    modifier = Modifier.clickable {
                                        // Deselects the item, then drops the category with this id
                                        // from the selected list and writes the shorter list to
                                        // the outer controller; if selectedCategories holds no
                                        // value yet, only the item flag changes.
                                        it.controller.value = !it.controller.value
                                        selectedCategories.value?.filterNot { category -> category.id == it.id }
                                            ?.let { categories ->
                                                selectedCategories.postValue(categories)
                                                categoryController.value = categories
                                            }
                                    },
                                    style = Badge.Style.Primary,
                                    title = it.displayName,
                                    iconRes = GlobalTheme.icons.close
                                )

                                Spacer(Modifier.width(2.dp))
                            }
                        }

                        Badge(
                            modifier = Modifier.clickable {
                                showDialog.value = true
                            },
                            style = if (categoryController.hasError()) Badge.Style.Negative else Badge.Style.Outlined,
                            iconRes = GlobalTheme.icons.add,
                            title = stringResource(R.string.design_system_add)
                        )
                    }
                )
            }

            // The message falls back to an empty string when the controller reports an error
            // without text.
            if (categoryController.hasError()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    categoryController.error ?: "",
                    modifier = Modifier.padding(start = 16.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = GlobalTheme.typography.bodySmall
                )
            }
        }

        // The dialog gets a fresh controller holding the currently selected items; any change it
        // reports replaces the outer controller's whole list with the data of the chosen items.
        MultiSelectionDialog(
            title = stringResource(R.string.design_system_add),
            list = categoryItems,
            controller = FormFieldController(
                initialValue = categoryItems.filter { it.controller.value },
                onNewValue = {
                    categoryController.value = it.map { item -> item.data }
                }
            ),
            showDialog = showDialog
        )
    }

    /**
     * One item per category, in input order; an empty controller list leaves every item
     * unselected, and repeated ids in the controller still mark only the matching items.
     */
    private fun createSelectableCategoryItems(
        categoryController: FormFieldController<List<ContentCategory>>,
        categories: List<ContentCategory>
    ): List<MultiSelectionDialog.DsMultiSelectionListIem<ContentCategory>> {
        return categories.map { category ->
            MultiSelectionDialog.DsMultiSelectionListIem(
                id = category.id,
                displayName = category.displayName,
                controller = FormFieldController(categoryController.value.any { it.id == category.id }),
                data = category
            )
        }
    }

}
