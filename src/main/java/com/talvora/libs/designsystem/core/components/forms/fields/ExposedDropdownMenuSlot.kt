/*
 * Names the two slots of an exposed dropdown menu.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

enum class ExposedDropdownMenuSlot {
    TextField,
    Dropdown
}
