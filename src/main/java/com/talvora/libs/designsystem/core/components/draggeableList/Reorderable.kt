/*
 * The pieces that make a LazyColumn reorderable with a ReorderableLazyListState:
 * detectReorderAfterLongPress starts a drag on the item under a long press, reorderable feeds the
 * pointer's movement to the drag and ends it when the pointer is lifted, and ReorderableItem draws
 * an item under the pointer while it is dragged and lets the others slide to their new places.
 * Both modifiers go on the LazyColumn, whose positions the state reads.
 */
package com.talvora.libs.designsystem.core.components.draggeableList

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.zIndex

/**
 * While a drag runs, the pointer's events are consumed in the initial pass, before the list and
 * its items see them, so the list does not scroll and no item takes the touch.
 */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier =
    pointerInput(state) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            do {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                if (state.draggingItemKey != null) {
                    state.onDrag(event.changes.first().positionChange().y)
                    event.changes.forEach { it.consume() }
                }
            } while (event.changes.any { it.pressed })
            state.onDragEnd()
        }
    }

/**
 * A press that is held without moving or being taken by another gesture starts the drag; a press
 * on an item that is not a ReorderableItem starts none.
 */
fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier =
    pointerInput(state) {
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            awaitLongPressOrCancellation(down.id)?.let { state.onDragStart(it.position.y) }
        }
    }

/**
 * [key] must be the key the item has in the LazyColumn. The dragged item is drawn above the others.
 */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit
) {
    DisposableEffect(state, key) {
        state.reorderableKeys += key
        onDispose { state.reorderableKeys -= key }
    }
    val isDragging = state.draggingItemKey == key
    val dragModifier = if (isDragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = state.draggingItemOffset }
    } else {
        Modifier.animateItem()
    }
    Box(modifier = dragModifier) {
        content(isDragging)
    }
}
