/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.talvora.module.trip.ui.screens.departures.list

internal object DefaultItemContentType : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
