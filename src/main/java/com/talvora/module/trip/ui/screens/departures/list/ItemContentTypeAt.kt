/*
 * Turns an index into a content type by applying contentType to items[index]; the result may be
 * null.
 */
package com.talvora.module.trip.ui.screens.departures.list

internal class ItemContentTypeAt(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
