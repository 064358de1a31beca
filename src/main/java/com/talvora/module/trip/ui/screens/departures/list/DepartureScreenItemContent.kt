/*
 * Renders one row of the location search list. It takes the location at index, remembers a select
 * handler and a favorite handler, and passes both to TripSearchInputItem. Each handler is rebuilt
 * only when a value it captures changes, so recompositions keep the same callback instances.
 */
package com.talvora.module.trip.ui.screens.departures.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusManager

import com.talvora.module.trip.ui.components.TripSearchInputItem

import talvora.city.trip.models.Location

import kotlinx.coroutines.CoroutineScope

internal class DepartureScreenItemContent(
    private val items: List<Location>,
    private val viewModel: DepartureViewModel,
    private val coroutineScope: CoroutineScope,
    private val focusManager: FocusManager,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // For each parameter whose bits in changed are zero, the composer is asked whether it
        // changed: itemScope adds 4 if it changed and 2 if not, and index adds 0x20 if it changed
        // and 0x10 if not.
        if ((changed and 6) == 0) dirty = dirty or
                if (composer.changed(itemScope)) 4 else 2
        if ((changed and 0x30) == 0) dirty = dirty or
                if (composer.changed(index)) 0x20 else 0x10
        // The row is skipped only when the masked bits equal 0x92 and the composer is skipping.
        // For example, changed=0 with nothing changed gives dirty=0x12, which masks to 0x12, so
        // the row is still composed.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        // items[index] throws for an index outside the list.
        val location = items[index]
        composer.startReplaceGroup(-776093232)
        sourceInformation(composer, "C*284@12509L564,294@13133L134,282@12382L927:DepartureScreen.kt#7yx0ai")
        // Remembered select action, recreated when any captured value changes
        sourceInformationMarkerStart(composer, 667705096, "CC(remember):DepartureScreen.kt#9igjgp")
        // Kotlin's or evaluates every changedInstance call, so a new handler is built if any of
        // the four captured values is a different instance.
        val selectInvalid = composer.changedInstance(viewModel) or composer.changedInstance(location) or
                composer.changedInstance(coroutineScope) or composer.changedInstance(focusManager)
        var selectValue = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, as on first composition.
        if (selectInvalid || selectValue === Composer.Empty) {
            selectValue = DepartureLocationSelected(
                viewModel,
                location,
                coroutineScope,
                focusManager,
            )
            composer.updateRememberedValue(selectValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelectLocation = selectValue as Function0<Unit>
        sourceInformationMarkerEnd(composer)
        // Remembered favorite action
        sourceInformationMarkerStart(composer, 667724634, "CC(remember):DepartureScreen.kt#9igjgp")
        // Only viewModel and location are captured here, so a change of scope or focus manager
        // keeps the old favorite handler.
        val favoriteInvalid = composer.changedInstance(viewModel) or composer.changedInstance(location)
        var favoriteValue = composer.rememberedValue()
        if (favoriteInvalid || favoriteValue === Composer.Empty) {
            favoriteValue = SearchLocationFavoriteAction(viewModel, location)
            composer.updateRememberedValue(favoriteValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onFavoriteLocation = favoriteValue as Function0<Unit>
        sourceInformationMarkerEnd(composer)
        // Passes null as the fourth argument, and the composer with the literal flags 0 and 0x8.
        TripSearchInputItem(
            location,
            onSelectLocation,
            onFavoriteLocation,
            null,
            composer,
            0,
            0x8,
        )
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
