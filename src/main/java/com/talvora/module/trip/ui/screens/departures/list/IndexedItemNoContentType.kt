/*
 * Returns null for every index after reading items[index], which throws when the index is out of
 * range.
 */
package com.talvora.module.trip.ui.screens.departures.list

internal class IndexedItemNoContentType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
