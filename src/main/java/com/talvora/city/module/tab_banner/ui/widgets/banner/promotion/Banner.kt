/*
 * Draws a promotional banner as a padded, colored box holding a bold title and an optional
 * subtitle, aligned to the start or end edge. Each Text reports its laid-out pixel width through
 * onTextLayout, pixelsToDp turns it into dp, and the result is stored in remembered state. A
 * LaunchedEffect reads those widths, picks a width for the inner box, and writes it to boxSize,
 * which triggers another composition that constrains the text.
 */
package com.talvora.city.module.tab_banner.ui.widgets.banner.promotion

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.tab_banner.models.BannerAlignment

object Banner {


    /**
     * A null backgroundColor or textColor falls back to theme colors, and a null subtitle leaves
     * the subtitle Text out entirely.
     */
    data class BannerContent(
        val title: String,
        val subtitle: String? = null,
        val backgroundColor: Color? = null,
        val textColor: Color? = null,
        val actionTitle: String? = null,
        val actionURL: String?
    )


    @Composable
    operator fun invoke(banner: BannerContent, alignment: BannerAlignment) {
        /**
         * These measured widths start at 0.dp and are overwritten by the onTextLayout callbacks
         * after each layout pass.
         */
        val textSize = remember { mutableStateOf(0.dp) }
        val subTextSize = remember { mutableStateOf(0.dp) }
        val buttonSize = remember { mutableStateOf(0.dp) }
        /**
         * A value of 0.dp means nothing has been measured yet, so the inner box is left without a
         * width constraint.
         */
        val boxSize = remember { mutableStateOf(0.dp) }
        /**
         * Reading through these delegates makes them the LaunchedEffect keys, so the effect reruns
         * only when the title or button width changes, not the subtitle width alone.
         */
        val textSizeValue by textSize
        val buttonSizeValue by buttonSize

        val boxModifierBase = Modifier

        // Fit the inner box to the widest measured element, falling back to 140.dp above 170.dp.
        LaunchedEffect(textSizeValue, buttonSizeValue) {
            // The widest of title, subtitle and button is taken: title 120.dp and subtitle 150.dp
            // give 150.dp, which is at most 170.dp and is used as is; a 200.dp title gives 140.dp
            // instead.
            var textSize = if (textSize.value > subTextSize.value) textSize.value else subTextSize.value
            if (textSize < buttonSize.value) textSize = buttonSize.value

            boxSize.value = if (textSize <= 170.dp) {
                textSize
            } else {
                140.dp
            }
        }

        val context = LocalContext.current

        /**
         * LEADING maps to start alignment for both the text and the column, and TRAILING maps to
         * end alignment.
         */
        val textAlignment = when (alignment) {
            BannerAlignment.LEADING -> TextAlign.Start
            BannerAlignment.TRAILING -> TextAlign.End
        }
        val columnAlignment = when (alignment) {
            BannerAlignment.LEADING -> Alignment.Start
            BannerAlignment.TRAILING -> Alignment.End
        }

        val bgColor = banner.backgroundColor ?: GlobalTheme.colors.primary
        val fgColor = banner.textColor ?: GlobalTheme.colors.onPrimaryHighEmphasis
        val titleStyle = GlobalTheme.typography.labelLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
        val subTitleStyle = GlobalTheme.typography.labelLarge

        Box(
            modifier = Modifier
                .background(color = bgColor)
                .padding(16.dp)
        ) {
            // On the first pass the text lays out at its natural width; once boxSize is set, this
            // box narrows, so longer text wraps to at most four lines and is then ellipsized.
            Box(
                modifier = if (boxSize.value == 0.dp) {
                    boxModifierBase
                } else {
                    boxModifierBase.width(boxSize.value)
                },
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = columnAlignment,
                    modifier = Modifier,
                ) {
                    // The reported width is in pixels and is converted with the current context's
                    // display density.
                    Text(
                        text = banner.title,
                        color = fgColor,
                        style = titleStyle,
                        textAlign = textAlignment,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        onTextLayout = { textLayoutResult ->
                            textSize.value = pixelsToDp(textLayoutResult.size.width, context)
                        },
                    )
                    // The spacer is always added, even when there is no subtitle.
                    Spacer(modifier = Modifier.height(8.dp))
                    if (banner.subtitle != null) {
                        Text(
                            text = banner.subtitle,
                            modifier = Modifier,
                            color = fgColor,
                            style = subTitleStyle,
                            textAlign = textAlignment,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 4,
                            onTextLayout = { textLayoutResult ->
                                subTextSize.value = pixelsToDp(textLayoutResult.size.width, context)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * The result is the pixel count divided by display density: for example, 300 px at a density
     * of 2.0 gives 150.dp.
     */
    fun pixelsToDp(px: Int, context: Context): Dp {
        return (px / context.resources.displayMetrics.density).dp
    }
}
