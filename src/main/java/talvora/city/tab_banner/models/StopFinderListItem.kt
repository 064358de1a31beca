/*
 * One stop finder result: the nested Place plus identifier, title, subtitle, coordinate and
 * category for display.
 */
package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.Coordinate

data class StopFinderListItem(
    val place: Place,
    val identifier: String,
    val title: String,
    val subtitle: String,
    val coordinate: Coordinate,
    val category: String
)
