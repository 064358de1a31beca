/*
 * Names the two layout slots of an exposed dropdown menu.
 */
package com.talvora.libs.designsystem.core.components.forms2.inputs

internal enum class ExposedDropdownMenuSlot {
    /** The decorated text field. **/
    TextField,

    /** The dropdown menu panel. */
    Dropdown
}
