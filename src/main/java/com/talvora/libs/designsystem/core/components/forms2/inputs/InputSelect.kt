/*
 * A select input built on InputText: the field shows the label of the selected item and, when
 * tapped, opens a dropdown menu with one entry per item. Picking an entry closes the menu and hands
 * the item to the controller and to onValueChange; the field shows whatever the caller passes back
 * as value. Like InputText, each recomposition pushes the value into the optional
 * ValidationController, whose error, once set, marks the field and replaces its supporting text.
 * The field and the menu are the two ExposedDropdownMenuSlot slots of one layout, so the menu is
 * measured after the field and takes its width.
 */
package com.talvora.libs.designsystem.core.components.forms2.inputs

import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.forms2.ValidationController

@Composable
fun <T> InputSelect(
    modifier: Modifier = Modifier,
    items: List<T>,
    value: T?,
    onValueChange: (T?) -> Unit,
    itemLabel: (T) -> String,
    validationController: ValidationController<T>? = null,
    label: @Composable (() -> Unit)? = null
) {
    validationController?.value = value
    var expanded by remember { mutableStateOf(false) }

    // The controller's message is shown only once a validation has failed, as in InputText.
    val hasError = validationController?.hasError ?: false
    val supportingText: @Composable (() -> Unit)? =
        if (validationController != null && hasError) {
            { Text(text = validationController.errorMessage ?: "") }
        } else {
            null
        }

    SubcomposeLayout(modifier) { constraints ->
        val fieldPlaceables = subcompose(ExposedDropdownMenuSlot.TextField) {
            // As a clickable InputText the field is read-only and a tap only opens the menu.
            InputText(
                value = value?.let(itemLabel) ?: "",
                onValueChange = {},
                label = label,
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_drop_down_24pt),
                        contentDescription = ""
                    )
                },
                supportingText = supportingText,
                isError = hasError,
                singleLine = true,
                onClick = { expanded = true }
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
                            validationController?.value = item
                            onValueChange(item)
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
