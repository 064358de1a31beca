/*
 * Key selector that maps every event to null, whatever the event holds.
 */
package com.talvora.city.module.events.ui.screens.list

import talvora.city.sdk.events.models.Event

private object NullItemKeySecond : (Event) -> Any? {
    override fun invoke(item: Event): Any? = null
}
