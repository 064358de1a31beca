/*
 * Renders a form checkbox whose checked state lives in a FormFieldController<Boolean>, labelled
 * either by a plain string or by caller-supplied composable content. Both invoke overloads read
 * controller.value for the box and write it back from two places: the Checkbox's own
 * onCheckedChange and a clickable on the full-width row, which negates the current value.
 * controller.hasError() is read on each composition to switch colors to the Material error color.
 * Position decides whether the box is drawn before or after the label.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * A checkbox field that integrates with form validation and error handling.
 */
object DsCheckboxField {

    /**
     * Defines the position of the checkbox relative to the label text.
     */
    enum class Position {
        /** Checkbox appears before the label text */
        FRONT,
        /** Checkbox appears after the label text (default) */
        BACK
    }

    /**
     * Creates a checkbox field with a label text.
     *
     * @param title The label text displayed next to the checkbox
     * @param controller Form field controller managing the checkbox [Boolean] state
     * @param modifier Optional modifier for the container
     * @param enabled Not applied by this field (default: true)
     * @param readOnly Not applied by this field (default: false)
     * @param position Position of the checkbox relative to text
     */
    @Composable
    operator fun invoke(
        title: String,
        controller: FormFieldController<Boolean>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        position: Position = Position.BACK
    ) {
        // Only the string overload colors its label; in the content overload text() chooses its
        // own colors.
        val textColor = when {
            controller.hasError() -> MaterialTheme.colorScheme.error
            else -> GlobalTheme.colors.onSurfaceHighEmphasis
        }
        // Only the unchecked outline is recolored, and the checked color stays at the
        // CheckboxDefaults value, so a checked box looks the same with or without an error.
        val checkboxColor =
            if (controller.hasError()) MaterialTheme.colorScheme.error else GlobalTheme.colors.onSurfaceLowEmphasis
        // With either position the label is weighted, so it takes up the free width and the
        // checkbox ends up at the far edge anyway; SpaceBetween only matters if that weight is
        // removed.
        val arrangement = when (position) {
            Position.FRONT -> Arrangement.Start
            Position.BACK -> Arrangement.SpaceBetween
        }
        // In both cases the 16 dp lands on the label's side away from the checkbox: FRONT pads its
        // trailing edge, and BACK pads its leading edge at the row start.
        val checkboxPadding =
            when (position) {
                Position.FRONT -> PaddingValues(end = 16.dp)
                Position.BACK -> PaddingValues(start = 16.dp)
            }
        // Tapping anywhere on the row flips the value, so false becomes true, matching what a tap
        // on the box itself reports through onCheckedChange.
        val clickableModifier = modifier
            .fillMaxWidth()
            .clickable { controller.value = !controller.value }
        Row(
            modifier = clickableModifier,
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (position == Position.FRONT) {
                Checkbox(
                    checked = controller.value,
                    onCheckedChange = { controller.value = it },
                    colors = CheckboxDefaults.colors(
                        uncheckedColor = checkboxColor
                    )
                )
            }

            // weight(1f) gives the label all the width left after the checkbox, so a long title
            // wraps instead of pushing the box out of the row.
            Text(
                text = title,
                style = GlobalTheme.typography.bodyLarge,
                color = textColor,
                modifier = Modifier
                    .weight(1f)
                    .padding(checkboxPadding),
            )

            // The trailing box carries its own 16 dp end padding, which mirrors the label's 16 dp
            // start padding.
            if (position == Position.BACK) {
                Checkbox(
                    checked = controller.value,
                    onCheckedChange = { controller.value = it },
                    modifier = Modifier.padding(end = 16.dp),
                    colors = CheckboxDefaults.colors(
                        uncheckedColor = checkboxColor
                    )
                )
            }
        }
    }

    /**
     * Creates a checkbox field with custom text content.
     *
     * @param controller Form field controller managing the checkbox [Boolean] state
     * @param modifier Optional modifier for the container
     * @param enabled Not applied by this field (default: true)
     * @param readOnly Not applied by this field (default: false)
     * @param position Position of the checkbox relative to text
     * @param text Lambda containing the custom text content
     */
    @Composable
    operator fun invoke(
        controller: FormFieldController<Boolean>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        position: Position = Position.BACK,
        text: @Composable () -> Unit
    ) {
        // The error rule is the same as in the string overload: the unchecked outline uses the
        // error color while hasError() is true.
        val checkboxColor =
            if (controller.hasError()) MaterialTheme.colorScheme.error else GlobalTheme.colors.onSurfaceLowEmphasis
        // End pushes the BACK group against the trailing edge, because nothing in the outer Row is
        // weighted to fill the width.
        val arrangement = when (position) {
            Position.FRONT -> Arrangement.Start
            Position.BACK -> Arrangement.End
        }
        val checkboxPadding =
            when (position) {
                Position.FRONT -> PaddingValues(end = 16.dp)
                Position.BACK -> PaddingValues(start = 16.dp)
            }
        // This uses the same whole-row toggle as the string overload, so the custom content area
        // is also a tap target.
        val clickableModifier = modifier
            .fillMaxWidth()
            .clickable { controller.value = !controller.value }
        Row(
            modifier = clickableModifier,
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (position == Position.FRONT) {
                Checkbox(
                    checked = controller.value,
                    onCheckedChange = { controller.value = it },
                    colors = CheckboxDefaults.colors(
                        uncheckedColor = checkboxColor
                    )
                )
                // A leading 12 dp separates the custom content from the box.
                Column(modifier = Modifier.padding(start = 12.dp)) {
                    text()
                }
            }
            if (position == Position.BACK) {
                // The nested Row top-aligns the content and the checkbox, so multi-line content
                // starts level with the box, and it keeps 12 dp before the outer row's end.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(end = 12.dp)
                ) {
                    Column(modifier = Modifier.padding(end = 12.dp)) {
                        text()
                    }
                    // Weights 1 and 2 on this checkbox and the spacer below split whatever width
                    // the inner Row has left after the content column, roughly one third to the
                    // box and two thirds to the spacer.
                    Checkbox(
                        checked = controller.value,
                        onCheckedChange = { controller.value = it },
                        modifier = Modifier.weight(1f),
                        colors = CheckboxDefaults.colors(
                            uncheckedColor = checkboxColor
                        )
                    )
                    Spacer(
                        modifier = Modifier
                            .width(16.dp)
                            .weight(2f),
                    )
                }
            }
        }
    }
}
