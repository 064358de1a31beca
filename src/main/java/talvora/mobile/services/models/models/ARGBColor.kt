/*
 * A colour as the API sends it, "rgba(r,g,b,a)", which MoshiJsonParsingService's RGBAColorAdapter
 * reads into an android.graphics.Color.
 */
package talvora.mobile.services.models.models

typealias ARGBColor = android.graphics.Color
