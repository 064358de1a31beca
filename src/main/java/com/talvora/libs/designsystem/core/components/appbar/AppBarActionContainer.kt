/*
 * Draws an app bar's custom content followed by its actions. ALWAYS actions are shown inline as
 * buttons. IF_ROOM and NEVER actions are gathered into a dropdown menu opened by an icon button.
 * The menu's open state is remembered across recompositions, and both toggling and item selection
 * update it.
 */
package com.talvora.libs.designsystem.core.components.appbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun AppBarActionContainer(
    actions: List<AppBarAction>,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // A null content becomes an empty lambda, so the content box is always emitted, even when
    // there are no actions.
    Box(content = content ?: {})

    // With no actions, only the content box is drawn, and no menu state or buttons are created.
    if (actions.isEmpty()) return

    // Whether the overflow menu is shown
    var expanded by remember { mutableStateOf(false) }

    // ALWAYS actions are shown inline in list order and never appear in the menu.
    val alwaysActions = actions.filter { it.visibility == AppBarActionVisibility.ALWAYS }

    alwaysActions.forEach { action ->
        if (action.iconRes == null) {
            TextButton (onClick = { action.onClick() }) {
                Text(action.label)
            }
        } else {
            IconButton(onClick = action.onClick) {
                Icon(
                    painter = painterResource(action.iconRes!!),
                    contentDescription = action.contentDescription,
                )
            }
        }
    }

    // IF_ROOM is treated like NEVER, since no space is measured: for [A ALWAYS, B IF_ROOM, C
    // NEVER], A is inline and B and C go to the menu.
    val overflowActions = actions.filter {
        it.visibility == AppBarActionVisibility.NEVER || it.visibility == AppBarActionVisibility.IF_ROOM
    }

    if (overflowActions.isNotEmpty()) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Each tap flips the menu open or closed; dismissing it always closes it.
            IconButton(onClick = { expanded = !expanded }) {
                Icon(
                    painter = painterResource(GlobalTheme.icons.moreVert),
                    contentDescription = stringResource(R.string.ds_appbar_action_more),
                )
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }) {
                    overflowActions.forEach { action ->
                        DropdownMenuItem(
                            text = {
                                Text(action.label)
                            },
                            onClick = {
                                expanded = false
                                action.onClick()
                            },
                            trailingIcon = if (action.iconRes != null) {
                                {
                                    Icon(
                                        painter = painterResource(action.iconRes!!),
                                        contentDescription = action.contentDescription,
                                    )
                                }
                            } else {
                                null
                            },
                        )
                    }
            }
        }
    }
}
