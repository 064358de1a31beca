/*
 * Draws a selectable chip that opens a drop-down list of strings and shows the current choice next
 * to a drop-down arrow. The chip keeps its own selection and expanded flags in remembered state.
 * Tapping the chip sets the expanded flag, and DsDropDownMenu shows one action per list entry.
 * Picking an action stores the entry, passes it to newSelectionCallback and closes the menu. The
 * selected flag changes only the styling and the check icon, not which text is shown.
 */
package com.talvora.libs.designsystem.core.components.chips

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.dropDown.DsDropDownMenu
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun DropDownChip(
    selectionList: List<String>,
    selected: Boolean,
    newSelectionCallback: (String) -> Unit,
    controller: FormFieldController<String>,
    modifier: Modifier = Modifier,
) {
    // Takes the controller's value only on first composition, because the remember has no keys.
    // After that the value changes only through the menu actions, and the chip never writes it
    // back to the controller.
    val selection: MutableState<String?> = remember { mutableStateOf(controller.value) }
    // The same MutableState is handed to DsDropDownMenu, so the chip and the menu read and write
    // one open/closed flag.
    val expanded = remember { mutableStateOf(false) }
    val iconSize = 24.dp

    // When selected, the chip uses a tonal fill and no border. Otherwise it is transparent with a
    // 1.dp high-emphasis outline.
    val backgroundColor: Color
    val border: BorderStroke?
    if (selected) {
        backgroundColor = GlobalTheme.colors.primaryTonalContainer
        border = null
    } else {
        backgroundColor = Color.Transparent
        border = BorderStroke(1.dp, GlobalTheme.colors.strokeHighEmphasis)
    }

    // Builds one action per entry in list order. Duplicate strings give duplicate actions whose
    // clicks store the same value.
    val actions = selectionList.map {
        // Each click lambda is remembered and keyed by its entry and the callback, so the same
        // lambda is reused until either of them changes.
        val clickCallback = remember(it, newSelectionCallback) {
            {
                // The local selection is updated before the callback runs. It updates the label
                // even if the caller ignores the new value.
                selection.value = it
                newSelectionCallback(it)
                expanded.value = false
            }
        }

        return@map DsDropDownMenu.Action(
            label = it,
            onClick = clickCallback
        )
    }

    // The chip itself is passed as the menu's content, so the menu is drawn anchored to it, with
    // the actions built above.
    DsDropDownMenu(
        isMenuExpanded = expanded,
        topContent = {
            Surface(
                modifier = modifier,
                shape = RoundedCornerShape(4.dp),
                color = backgroundColor,
                border = border
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            color = backgroundColor
                        )
                        .clickable {
                            // Only opens the menu; each action closes it after a pick.
                            expanded.value = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier
                            .height(32.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Spacer(
                            modifier = Modifier
                                .width(12.dp)
                        )

                        // With iconSize 24.dp, the selected layout is 12 + 24 + 8 dp before the
                        // text, against only 12 dp when not selected.
                        if (selected) {
                            Icon(
                                painter = painterResource(GlobalTheme.icons.check),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(iconSize)
                            )
                            Spacer(modifier = Modifier.size(8.dp))
                        }

                        // Falls back to the first entry while nothing has been selected yet
                        Text(
                            text = selection.value ?: selectionList.first()
                        )

                        // When selection is still null, the text uses first(), so selectionList
                        // must not be empty in that state or it throws NoSuchElementException.
                        Spacer(modifier = Modifier.size(4.dp))

                        Icon(
                            painter = painterResource(GlobalTheme.icons.arrowDropDown),
                            contentDescription = null,
                            modifier = Modifier
                                .size(iconSize)
                        )

                        // Matches the leading 12.dp spacer so the content is padded evenly on both
                        // sides.
                        Spacer(
                            modifier = Modifier
                                .width(12.dp)
                        )
                    }
                }
            }
        },
        actions = actions
    )
}
