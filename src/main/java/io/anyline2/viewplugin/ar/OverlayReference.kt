/*
 * What an overlay's coordinates refer to: the camera frame (Image), which the container scales
 * and mirrors onto the preview, or the visible view itself (VisibleView).
 */
package io.anyline2.viewplugin.ar

enum class OverlayReference {
    VisibleView,
    Image,
}
