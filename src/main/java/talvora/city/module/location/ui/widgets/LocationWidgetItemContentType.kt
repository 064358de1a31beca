/*
 * Adapts a per-category content-type function to an index-based lookup, so index n yields
 * contentType(items[n]).
 */
package talvora.city.module.location.ui.widgets

import talvora.city.sdk.location.models.LocationCategory

internal class LocationWidgetItemContentType(
    private val contentType: (LocationCategory) -> Any?,
    private val items: List<LocationCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here before contentType is called.
        return contentType(items[index])
    }
}
