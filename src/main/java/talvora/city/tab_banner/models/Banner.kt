/*
 * Immutable model of one banner that ties headline text and colors to a single tab; image, link,
 * position and alignment may be null, and type defaults to PROMOTION when omitted.
 */
package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.ARGBColor
import talvora.mobile.services.models.models.ImageSource

data class Banner(
    val id: Int,
    val headline: String,
    val subheadline: String?,
    val actionURL: String?,
    val tab: BannerIdentifier,
    val backgroundImageURL: ImageSource.Url?,
    val position: BannerPosition?,
    val type: BannerType = BannerType.PROMOTION,
    val alignment: BannerAlignment?,
    val backgroundColor: ARGBColor,
    val titleColor: ARGBColor,
)
