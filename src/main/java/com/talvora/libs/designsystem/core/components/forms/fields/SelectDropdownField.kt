/*
 * A read-only outlined field that shows the label of the selected item and, when tapped, opens a
 * dropdown menu with one entry per item. Picking an entry closes the menu and hands the item to
 * onItemSelected; the field shows whatever the caller passes back as selectedItem. The field and
 * the menu are the two ExposedDropdownMenuSlot slots of one layout, so the menu is measured after
 * the field and takes its width, and it opens below the field.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R

@Composable
fun <T> SelectDropdownField(
    label: String,
    items: List<T>,
    selectedItem: T?,
    itemLabel: (T) -> String,
    onItemSelected: (T?) -> Unit,
    modifier: Modifier = Modifier
) {
    var expanded by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // The read-only field takes the touch itself, so a tap is read from its interactions. While
    // the menu is open, a tap outside it only closes the menu.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            if (it is PressInteraction.Release) expanded = true
        }
    }

    SubcomposeLayout(modifier) { constraints ->
        val fieldPlaceables = subcompose(ExposedDropdownMenuSlot.TextField) {
            // Without a selection the field is empty, and the hint shows while it has focus.
            OutlinedTextField(
                value = selectedItem?.let(itemLabel) ?: "",
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                label = { Text(text = label) },
                placeholder = { Text(text = stringResource(R.string.ds_dropdown_hint_choose)) },
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_drop_down_24pt),
                        contentDescription = null
                    )
                },
                singleLine = true,
                interactionSource = interactionSource
            )
        }.map { it.measure(constraints) }
        val width = fieldPlaceables.maxOfOrNull { it.width } ?: 0
        val height = fieldPlaceables.maxOfOrNull { it.height } ?: 0

        // The menu is a popup anchored to this layout, so it opens below the field whatever
        // position it is placed at here.
        val dropdownPlaceables = subcompose(ExposedDropdownMenuSlot.Dropdown) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.width(width.toDp())
            ) {
                items.forEach { item ->
                    DropdownMenuItem(
                        text = { Text(text = itemLabel(item)) },
                        onClick = {
                            expanded = false
                            onItemSelected(item)
                        }
                    )
                }
            }
        }.map { it.measure(constraints) }

        layout(width, height) {
            fieldPlaceables.forEach { it.placeRelative(0, 0) }
            dropdownPlaceables.forEach { it.placeRelative(0, height) }
        }
    }
}
