/*
 * Works like LazyItemKeyAt, except that the key function receives both the index and items[index].
 */
package com.talvora.module.trip.ui.screens.departures.list

internal class IndexedItemKeyAt(
    private val key: Function2<Int, Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items.get(index))
    }
}
