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
        null,
        null,
        "Peter Parker",
        false,
        false,
        false,
        false,
        null,
    )
}
