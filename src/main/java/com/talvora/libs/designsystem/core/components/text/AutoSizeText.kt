/*
 * One text that shrinks its font until it fits its space: each layout that overflows in width or
 * height tries again at 90 % of the size, and the text is drawn only once it fits.
 */
package com.talvora.libs.designsystem.core.components.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
 * With the default single line, soft wrap is off, so a long text overflows in width and shrinks
 * rather than wrapping.
 */
@Composable
fun AutoSizeText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1,
) {
    // An explicit fontSize wins over the style's size.
    val startSize = if (fontSize.isSpecified) fontSize else style.fontSize
    // Only a new text or start size resets the size to the start and hides the text until it fits
    // again.
    var size by remember(text, startSize) { mutableStateOf(startSize) }
    // Drawing is skipped while this is false, so the intermediate shrinking layouts are never
    // visible.
    var fits by remember(text, startSize) { mutableStateOf(false) }

    Text(
        text = text,
        color = color,
        modifier = modifier.drawWithContent { if (fits) drawContent() },
        textAlign = textAlign,
        style = style,
        letterSpacing = letterSpacing,
        fontSize = size,
        maxLines = maxLines,
        softWrap = maxLines > 1,
        onTextLayout = { layout ->
            if ((layout.didOverflowWidth || layout.didOverflowHeight) && size.isSpecified && size.value > 1f) {
                // Each step takes 90 %: 20sp becomes 18sp, then 16.2sp, then 14.58sp; the new size
                // recomposes and lays out again, calling onTextLayout once more.
                size *= 0.9f
            } else {
                // Also reached when the size is unspecified or at most 1, so the text is then
                // drawn even if it still overflows.
                fits = true
            }
        },
    )
}
