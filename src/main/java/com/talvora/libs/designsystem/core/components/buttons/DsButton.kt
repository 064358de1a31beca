/*
 * DsButton draws a design-system button. One composable picks a Material 3 Button, TextButton or
 * OutlinedButton from the configuration and gives each the same 4dp rounded shape and a padding
 * worked out from the configuration and noInnerPadding. An inner content lambda is built once and
 * passed to whichever button is chosen. It shows either a spinner colored for the configuration,
 * or the label with optional leading and trailing icons in a column or a row. Default colors come
 * from GlobalTheme, and a caller's colors replace them in every branch except Filled.
 */
package com.talvora.libs.designsystem.core.components.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Putting the composable in an operator invoke on an object lets callers write DsButton(text =
 * ..., onClick = ...) like a plain function, while the enums are reached as DsButton.Configuration
 * and DsButton.Orientation.
 */
object DsButton {
    /**
     * Enum, listing possible button configurations.
     *   - Filled: a solid Primary color which can be used to show the highest
     *             display priority for an action
     *   - FilledTonal: primary tonal container color with primary content
     *   - FilledPrimaryOnSurface: same color as the background, used on top of a
     *                             surface when the highest display priority is needed
     *   - Text: primary color used in text, but without clear button borders
     *   - Outlined: same as Text, but with a border around a button
     *   - Negative: red-colored buttons, used to present destructive actions
     *               such as the delete function
     */
    enum class Configuration { Filled, FilledTonal, FilledPrimaryOnSurface, Text, Outlined, Negative }

    /**
     * Enum, listing the way to orientate an icon and a label
     */
    enum class Orientation {
        Vertical,
        Horizontal
    }

    /**
     * Use this component to show a button with specified title, icon and action.
     *   - configuration enum is used to specify the button style; Filled is the default value
     *   - text parameter is the button's label
     *   - onClick lambda parameter defines the action to be performed on the button click
     *   - modifier parameter should be used to specify the size and positioning relative to adjacent components
     *   - leadingIcon and trailingIcon parameters are used to show an icon before or after the label
     *   - enabled parameter controls whether the button can be clicked
     *   - loading parameter is used to display a progress spinner instead of an icon and a label
     *   - interactionSource parameter is used to emit Interactions in response to state changes.
     *   - orientation parameter defines whether icons and label are laid out vertically or horizontally
     *   - colors parameter is used to optionally specify a custom ButtonColors replacing the
     *     configuration's default colors (not applied for Filled)
     *   - noInnerPadding parameter removes the horizontal content padding
     */
    @Composable
    operator fun invoke(
        configuration: Configuration = Configuration.Filled,
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        enabled: Boolean = true,
        loading: Boolean = false,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        orientation: Orientation? = Orientation.Horizontal,
        colors: ButtonColors? = null,
        noInnerPadding: Boolean = false
    ) {
        // The same corner shape is passed to all six branches, so every configuration has
        // identical corners whatever the button type.
        val shape = RoundedCornerShape(4.dp)
        // Text buttons get 16dp horizontal padding and all others 24dp; noInnerPadding only zeroes
        // the horizontal part. For example, Outlined with noInnerPadding false gets 24dp on each
        // side and 10dp top and bottom, and with noInnerPadding true gets 0dp sides and still 10dp
        // vertically.
        val contentPadding = if (configuration == Configuration.Text) {
            PaddingValues(horizontal = if (noInnerPadding) 0.dp else 16.dp, vertical = 10.dp)
        } else PaddingValues(horizontal = if (noInnerPadding) 0.dp else 24.dp, vertical = 10.dp)
        // The content is defined once and called inside every branch's trailing lambda, so
        // spinner, icons and label are laid out the same way in all configurations; what it emits
        // goes straight into the chosen button's content row.
        val content: @Composable () -> Unit = {
            if (loading) {
                // The spinner color follows the default content color of each style, so a custom
                // colors argument does not change it.
                val loadingColor = when (configuration) {
                    Configuration.Filled, Configuration.FilledTonal, Configuration.FilledPrimaryOnSurface
                    -> GlobalTheme.colors.onPrimaryHighEmphasis
                    Configuration.Text, Configuration.Outlined
                    -> GlobalTheme.colors.primary
                    Configuration.Negative
                    -> Color.White
                }
                // The 24dp spacers on both sides of the 20dp spinner replace the icons and label
                // entirely. Loading does not disable the button: enabled alone controls whether
                // onClick fires.
                Spacer(modifier = Modifier.width(24.dp))
                CircularProgressIndicator(
                    Modifier.size(20.dp), loadingColor, strokeWidth = 3.dp
                )
                Spacer(modifier = Modifier.width(24.dp))
            } else {
                // Only Vertical takes the column path; Horizontal and null both fall to the else
                // branch and are laid out in a row.
                if (orientation == Orientation.Vertical) {
                    // The column stacks the leading icon, label and trailing icon centered
                    // horizontally inside the button's row, with 2dp vertical gaps.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The gap is added only with its icon, so a label with no leading icon has
                        // no empty space above it.
                        if (leadingIcon != null) {
                            leadingIcon()
                            Spacer(modifier = Modifier.height(2.dp))
                        }

                        Text(text = text)
                        if (trailingIcon != null) {
                            Spacer(modifier = Modifier.height(2.dp))
                            trailingIcon()
                        }
                    }
                } else {
                    // In the row layout, icons sit 8dp from the label, and again each gap exists
                    // only when its icon is given.
                    if (leadingIcon != null) {
                        leadingIcon()
                        Spacer(modifier = Modifier.width(8.dp))
                    }

                    Text(text = text)
                    if (trailingIcon != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        trailingIcon()
                    }
                }
            }
        }
        // Each configuration maps to exactly one Material button type, and all of them get the
        // same onClick, modifier, enabled, shape, padding and interactionSource.
        when (configuration) {
            // No colors argument is passed here, so Filled always uses Button's default colors and
            // ignores any custom colors.
            Configuration.Filled ->
                Button(
                    onClick = onClick,
                    modifier = modifier,
                    enabled = enabled,
                    shape = shape,
                    contentPadding = contentPadding,
                    interactionSource = interactionSource
                ) { content() }
            // A non-null colors argument wins through the elvis operator; otherwise the tonal
            // container color with primary content is used.
            Configuration.FilledTonal ->
                Button(
                    onClick = onClick,
                    modifier = modifier,
                    enabled = enabled,
                    shape = shape,
                    colors = colors ?: ButtonDefaults.buttonColors(
                        containerColor = GlobalTheme.colors.primaryTonalContainer,
                        contentColor = GlobalTheme.colors.primary
                    ),
                    contentPadding = contentPadding,
                    interactionSource = interactionSource
                ) { content() }
            // Surface container with primary content makes the button match the background it sits
            // on; custom colors again take precedence.
            Configuration.FilledPrimaryOnSurface ->
                Button(
                    onClick = onClick,
                    modifier = modifier,
                    enabled = enabled,
                    shape = shape,
                    colors = colors ?: ButtonDefaults.buttonColors(
                        containerColor = GlobalTheme.colors.surface,
                        contentColor = GlobalTheme.colors.primary
                    ),
                    contentPadding = contentPadding,
                    interactionSource = interactionSource
                ) { content() }
            // TextButton keeps Material's default text button colors unless colors is given, and
            // uses the narrower padding chosen above.
            Configuration.Text ->
                TextButton(
                    onClick = onClick,
                    modifier = modifier,
                    enabled = enabled,
                    shape = shape,
                    colors = colors ?: ButtonDefaults.textButtonColors(),
                    contentPadding = contentPadding,
                    interactionSource = interactionSource
                ) { content() }
            // OutlinedButton supplies its own border; only the colors can be overridden here.
            Configuration.Outlined ->
                OutlinedButton(
                    onClick = onClick,
                    modifier = modifier,
                    enabled = enabled,
                    shape = shape,
                    colors = colors ?: ButtonDefaults.outlinedButtonColors(),
                    contentPadding = contentPadding,
                    interactionSource = interactionSource
                ) { content() }
            // The error container with white content gives destructive actions their red look, and
            // white matches the spinner color chosen for Negative.
            Configuration.Negative ->
                Button(
                    onClick = onClick,
                    modifier = modifier,
                    enabled = enabled,
                    shape = shape,
                    colors = colors ?: ButtonDefaults.buttonColors(
                        containerColor = GlobalTheme.colors.error,
                        contentColor = Color.White
                    ),
                    contentPadding = contentPadding,
                    interactionSource = interactionSource
                ) { content() }
        }
    }
}
