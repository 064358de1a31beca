/*
 * Adapts a per-category key function to the index-based form used by lazy lists, looking each
 * category up in items.
 */
package talvora.city.module.location.ui.widgets

import talvora.city.sdk.location.models.LocationCategory

internal class LocationWidgetItemKey(
    private val key: (LocationCategory) -> Any,
    private val items: List<LocationCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
