/*
 * Shows a dropdown menu of labelled actions, anchored to optional caller content drawn above it.
 * The caller owns the open or closed state and sets it to true to open the menu. Tapping outside,
 * or choosing an item, sets it back to false.
 */
package com.talvora.libs.designsystem.core.components.dropDown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource

object DsDropDownMenu {

    /**
     * contentDescription falls back to label, and a trailing icon is drawn only when iconRes is
     * not null.
     */
    data class Action(
        val iconRes: Int? = null,
        val label: String,
        val contentDescription: String = label,
        val onClick: () -> Unit
    )

    @Composable
    operator fun invoke(
        topContent: @Composable (ColumnScope.() -> Unit)? = null,
        isMenuExpanded: MutableState<Boolean>,
        actions: List<Action>
    ) {
        /**
         * The Box wraps both the anchor content and the menu, so the popup is placed relative to
         * that content.
         */
        Box (
            contentAlignment = Alignment.TopStart
        ) {
            if (topContent != null) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    topContent()
                }
            }

            DropdownMenu(
                expanded = isMenuExpanded.value,
                onDismissRequest = {isMenuExpanded.value = false}
            ) {
                // Each item closes the menu before it runs its action, so an action that sets the
                // state to true again leaves the menu open.
                actions.forEach { action ->
                    DropdownMenuItem(
                        trailingIcon = action.iconRes?.let {
                            { Icon(painterResource(action.iconRes), action.contentDescription) }
                        },
                        text = { Text(action.label) },
                        onClick = {
                            isMenuExpanded.value = false
                            action.onClick()
                        }
                    )
                }
            }
        }
    }

}
