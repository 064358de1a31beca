/*
 * Turns an index into a key by applying key to items[index].
 */
package com.talvora.module.trip.ui.screens.departures.list

internal class LazyItemKeyAt(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
