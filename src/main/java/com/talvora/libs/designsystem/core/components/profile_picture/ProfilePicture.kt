/*
 * Defines a shape that draws any size as a rectangle with rounded corners, plus a Compose preview
 * that renders ProfilePicture with the Avatar configuration and the Small size.
 */
package com.talvora.libs.designsystem.core.components.profile_picture

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.darken
import com.talvora.libs.designsystem.core.utils.getInitials
import talvora.mobile.services.models.models.ImageSource

val RoundedRectangleShape: Shape = object : Shape {

    // CornerRadius takes pixels, since the outline is built from a pixel size and density is not
    // used. A 15-pixel corner therefore looks smaller on denser screens.
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rounded(RoundRect(size.toRect(), CornerRadius(15f)))

    override fun toString(): String = "RectangleShape"
}

@ExperimentalMaterialApi
@Preview
@Composable
fun ProfilePicturePreview() {

    // The arguments are passed by position, so their order must match the parameter order of
    // ProfilePicture.
    ProfilePicture(
        ProfilePicture.Configuration.Avatar,
        ProfilePicture.Size.Small,
        Modifier,
        null,
        "Peter Parker",
        false,
        false,
        false,
        false,
        null,
    )
}

/*
 * Draws a profile picture as a square of fixed size (or square full-width), filled with a theme
 * color and clipped to a circle, a square or a rounded square. Inside it shows the image from the
 * source, or else the initials, or else an account icon. Add/edit and delete overlays are stacked
 * on top of it. A tap on the picture is sent to one ActionCallback method, and a tap on the delete
 * badge is sent to onDelete. Size sets the dimensions, the font size and the overlay layout.
 * Configuration only picks the base color and the shape.
 */
/**
 * Composable version of ProfilePicture
 *
 * ## Sizes of the profile picture [Size]
 *
 * | Size | Max width |
 * |------|---------------------|
 * | FullWidth  | (infinity)            |
 * | ExtraLarge | 136.dp              |
 * | Large      | 76.dp               |
 * | Medium     | 40.dp               |
 * | Small      | 24.dp               |
 *
 *
 * ## Configurations of the profile picture [Configuration]
 * ### Auto
 * The configuration is based on the set image or initials.
 * If image is set, it will be 'Configuration.Avatar'. If initials are set, it will be 'Configuration.Letter'. If nothing is set, it will be 'Icon'.
 * ### Avatar
 * | Size | Shape |
 * |------|-------|
 * | FullWidth  | square  |
 * | ExtraLarge | circle  |
 * | Large      | circle  |
 * | Medium     | circle  |
 * | Small      | circle  |
 *
 * ### Icon (initial check before is made: image set? -> Avatar , initials set? -> Letter, empty? -> Icon)
 * | Size | Shape |
 * |------|-------|
 * | FullWidth  | square  |
 * | ExtraLarge | circle  |
 * | Large      | circle  |
 * | Medium     | circle  |
 * | Small      | circle  |
 *
 * ### Letter
 * | Size | Shape | Font size |
 * |------|-------|-----------|
 * | FullWidth  | square  | 100.sp     |
 * | ExtraLarge | circle  | 92.sp    |
 * | Large      | circle  | 51.sp    |
 * | Medium     | circle  | 27.sp    |
 * | Small      | circle  | 16.sp    |
 *
 * ### Rectangle (initial check before is made: image set? -> Avatar , initials set? -> Letter, empty? -> Icon)
 * | Size | Shape |
 * |------|-------|
 * | FullWidth  | rounded square |
 * | ExtraLarge | rounded square |
 * | Large      | rounded square |
 * | Medium     | rounded square |
 * | Small      | rounded square |
 *
 * ## Options
 * ### Editable
 * Allows you to edit a existing image
 *
 * ## Disabled
 * Darkens the background color of the profile picture. Works on all [Configuration].
 *
 * ## Actions
 * Choose the actions you wanna be available.
 *
 * @param configuration [Configuration]
 * @param size [Size]
 * @param modifier [Modifier]
 * @param source [ImageSource]
 * @param initials String
 * @param isAddable Boolean
 * @param isEditable Boolean
 * @param isDisabled Boolean
 * @param isDeletable Boolean
 * @param callback [ActionCallback]?
 */
object ProfilePicture {

    /**
     * In the shown code only Letter and Rectangle change the output: Letter switches the base
     * color, and Rectangle forces the rounded shape. Auto, Avatar and Icon render the same way,
     * and the content shown is always chosen from source and initials, never from this value.
     */
    enum class Configuration {
        Auto, Avatar, Icon, Letter, Rectangle
    }

    /**
     * Sets the side length, the initials font size and which parts of the add/edit bar appear.
     */
    enum class Size {
        FullWidth, ExtraLarge, Large, Medium, Small
    }

    /**
     * The tap on the picture calls exactly one of onAdd, onEdit or onClick, and the delete badge
     * calls onDelete. Every call is made with ?., so a null callback turns all taps into no-ops.
     */
    interface ActionCallback {
        fun onAdd()
        fun onClick()
        fun onDelete()
        fun onEdit()
    }

    /**
     * Declared as invoke so callers can write ProfilePicture(...) like a normal composable
     * function.
     */
    @Composable
    operator fun invoke(
        configuration: Configuration,
        size: Size,
        modifier: Modifier = Modifier,
        source: ImageSource? = null,
        initials: String? = null,
        isAddable: Boolean = false,
        isEditable: Boolean = false,
        isDisabled: Boolean = false,
        isDeletable: Boolean = false,
        callback: ActionCallback? = null
    ) {
        // FullWidth applies aspectRatio(1f) before fillMaxSize so the picture stays square while
        // taking the available space. The other sizes are fixed squares. finalModifier is also
        // reused for the delete overlay so that overlay covers the same square.
        val finalModifier = when (size) {
            Size.FullWidth -> modifier
                .aspectRatio(1f)
                .fillMaxSize()
            Size.ExtraLarge -> modifier.size(136.dp)
            Size.Large -> modifier.size(76.dp)
            Size.Medium -> modifier.size(40.dp)
            Size.Small -> modifier.size(24.dp)
        }

        // Letter uses the neutral container color, and every other configuration uses primary.
        val baseColor = when (configuration) {
            Configuration.Letter -> GlobalTheme.colors.neutralContainer
            else -> GlobalTheme.colors.primary
        }

        // A disabled picture passes its base color through darken(0.6f). Every configuration is
        // affected because this runs after the color is chosen.
        val containerColor = if (isDisabled) baseColor.darken(0.6f) else baseColor

        // Rectangle takes priority over size, so even FullWidth gets the rounded shape. Otherwise
        // FullWidth is a plain square and every smaller size is a circle.
        val shape = if (configuration == Configuration.Rectangle) {
            RoundedRectangleShape
        } else {
            when (size) {
                Size.FullWidth -> RectangleShape
                else -> CircleShape
            }
        }

        // The font size depends only on Size, not on Configuration, and is only used by the
        // initials branch.
        val textSize = when (size) {
            Size.FullWidth -> 100.sp
            Size.ExtraLarge -> 92.sp
            Size.Large -> 51.sp
            Size.Medium -> 27.sp
            Size.Small -> 16.sp
        }

        // The outer Box stacks the picture and the optional delete overlay, with the later child
        // drawn on top.
        Box(modifier = Modifier) {
            Box(
                modifier = finalModifier
                    .clip(shape)
                    .background(containerColor)
                    .clickable {
                        // The first true flag decides the action. isAddable is checked before
                        // isEditable, so when both are true the tap calls onAdd, and with neither
                        // flag set it calls onClick.
                        when {
                            isAddable -> callback?.onAdd()
                            isEditable -> callback?.onEdit()
                            else -> callback?.onClick()
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Content priority is source, then initials, then icon. An empty initials string
                // is not null, so it still takes the text branch.
                when {
                    source != null -> {
                        CachedImage(source = source)
                    }
                    initials != null -> {
                        // Uses the result of getInitials(1, allCaps = true), falling back to an
                        // empty string when it returns null, so Text always receives a value.
                        val text = initials.getInitials(1, allCaps = true) ?: ""
                        // With TextOverflow.Visible and one line, the glyphs are not cut by the
                        // text layout. The clip(shape) on the parent still trims them to the
                        // picture outline.
                        Text(
                            text = text,
                            color = GlobalTheme.colors.onSecondaryHighEmphasis,
                            fontSize = textSize,
                            overflow = TextOverflow.Visible,
                            maxLines = 1,
                        )
                    }
                    else -> {
                        // Fallback when there is neither an image nor initials: the theme's
                        // account icon, inset by 2.dp.
                        Icon(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(2.dp),
                            painter = painterResource(id = GlobalTheme.icons.account),
                            contentDescription = null,
                        )
                    }
                }

                // The overlay appears only for add or edit. Inside it isEditable takes priority
                // for both the label and the icon, so the edit resources are shown whenever
                // editing is allowed.
                if (isAddable || isEditable) {
                    val text = if (isEditable) {
                        stringResource(id = R.string.ds_profile_picture_edit)
                    } else {
                        stringResource(id = R.string.ds_profile_picture_add)
                    }

                    val icon = if (isEditable) {
                        GlobalTheme.icons.edit
                    } else {
                        GlobalTheme.icons.add
                    }

                    // FullWidth shows icon and text, ExtraLarge shows text only, and Large, Medium
                    // and Small show icon only. For example, Medium gives showText false and
                    // showIcon true.
                    val showText = size == Size.FullWidth || size == Size.ExtraLarge
                    val showIcon = size != Size.ExtraLarge

                    // FullWidth gets a pill with 40.dp corners and 20/10 dp padding. ExtraLarge
                    // and Large get a full-width scrim strip at the bottom with 6.dp padding.
                    // Medium and Small fill the whole picture with the scrim, because a strip
                    // would leave no room at those sizes.
                    val barModifier = when (size) {
                        Size.FullWidth -> {
                            Modifier
                                .background(GlobalTheme.colors.neutralImageScrim, RoundedCornerShape(40.dp))
                                .padding(20.dp, 10.dp, 20.dp, 10.dp)
                        }
                        Size.ExtraLarge,
                        Size.Large -> Modifier
                            .background(GlobalTheme.colors.neutralImageScrim)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(6.dp)
                        Size.Medium,
                        Size.Small -> Modifier
                            .fillMaxSize()
                            .background(GlobalTheme.colors.neutralImageScrim)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    }

                    // Positions the bar. For FullWidth it sits in the bottom-end corner, inset by
                    // 20.dp, and for other sizes it is centered at the bottom.
                    Row(
                        modifier = (if (size == Size.FullWidth) Modifier.padding(20.dp) else Modifier)
                            .align(if (size == Size.FullWidth) Alignment.BottomEnd else Alignment.BottomCenter),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Row(
                            modifier = barModifier,
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            if (showIcon) {
                                Icon(
                                    painter = painterResource(icon),
                                    contentDescription = null,
                                    tint = GlobalTheme.colors.onNeutralImageScrim,
                                )
                            }

                            // Both flags are true only for FullWidth, so the 10.dp gap between
                            // icon and label appears only there.
                            if (showIcon && showText) {
                                Spacer(modifier = Modifier.size(10.dp))
                            }
                            if (showText) {
                                Text(
                                    text = text,
                                    color = GlobalTheme.colors.onNeutralImageScrim,
                                    textAlign = TextAlign.Center,
                                    style = GlobalTheme.typography.labelLarge,
                                )
                            }
                        }
                    }
                }
            }

            // Drawn after the picture so the badge sits above it. The Row uses finalModifier to
            // match the picture's square, and End/Top alignment places the badge in the top-right
            // corner.
            if (isDeletable) {
                Row(
                    modifier = finalModifier,
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A circular surface-colored badge with a 1.dp divider border and 8.dp
                    // padding. A tap on it calls only onDelete and never the picture's own click.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(GlobalTheme.colors.surface)
                            .border(
                                1.dp,
                                GlobalTheme.colors.dividerHighEmphasis,
                                CircleShape,
                            ).padding(8.dp)
                            .clickable { callback?.onDelete() },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The delete icon is tinted with the medium-emphasis on-surface color so
                        // it shows against the surface background.
                        Icon(
                            painter = painterResource(id = GlobalTheme.icons.delete),
                            contentDescription = "",
                            tint = GlobalTheme.colors.onSurfaceMediumEmphasis,
                        )
                    }
                }
            }
        }
    }
}
