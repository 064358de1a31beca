/*
 * Turns a per-event key selector into a lookup by index over a fixed event list.
 */
package com.talvora.city.module.events.ui.screens.list

import talvora.city.sdk.events.models.Event

private class ItemKeyOfSecond(
    private val key: (Event) -> Any?,
    private val items: List<Event>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
