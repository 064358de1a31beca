/*
 * Drag state of a reorderable LazyColumn, kept on top of the list's own LazyListState. A drag
 * starts on the item under the pointer, follows the pointer's vertical movement, and each time the
 * middle of the dragged item passes over another reorderable item, onMove is called with both
 * items' index and key; the caller then moves the item in its own list. While dragged, the item is
 * drawn shifted from the place the list lays it out at, so it stays under the pointer.
 */
package com.talvora.libs.designsystem.core.components.draggeableList

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Index and key of a list item, as handed to onMove. */
data class ItemPosition(val index: Int, val key: Any)

class ReorderableLazyListState internal constructor(
    val listState: LazyListState,
    private val scope: CoroutineScope,
    private val onMove: (from: ItemPosition, to: ItemPosition) -> Unit
) {
    /** Key of the dragged item, or null while no drag runs. */
    var draggingItemKey: Any? by mutableStateOf(null)
        private set

    /** Keys of the composed ReorderableItems: only these can be dragged or passed over. */
    internal val reorderableKeys = mutableSetOf<Any>()

    private var draggedDistance by mutableFloatStateOf(0f)
    private var initialOffset = 0

    /** Index the dragged item will have once the list has laid out the last move. */
    private var expectedIndex = -1

    private val draggingItemInfo: LazyListItemInfo?
        get() = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == draggingItemKey }

    /** How far the dragged item is drawn from where the list lays it out. */
    val draggingItemOffset: Float
        get() = draggingItemInfo?.let { initialOffset + draggedDistance - it.offset } ?: 0f

    /** [y] is a position in the list, which item offsets count from the end of its top padding. */
    internal fun onDragStart(y: Float) {
        val itemY = y.toInt() + listState.layoutInfo.viewportStartOffset
        val item = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            itemY in it.offset until it.offset + it.size && it.key in reorderableKeys
        } ?: return
        draggingItemKey = item.key
        initialOffset = item.offset
        expectedIndex = item.index
        draggedDistance = 0f
    }

    internal fun onDrag(deltaY: Float) {
        draggedDistance += deltaY
        val item = draggingItemInfo ?: return
        // Until the list has laid out the last move its positions are stale, so no other move is
        // made; onMove must therefore move the item.
        if (item.index != expectedIndex) return
        val middle = (item.offset + draggingItemOffset + item.size / 2f).toInt()
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != item.key && it.key in reorderableKeys && middle in it.offset until it.offset + it.size
        } ?: return
        val firstIndex = listState.firstVisibleItemIndex
        val firstOffset = listState.firstVisibleItemScrollOffset
        onMove(ItemPosition(item.index, item.key), ItemPosition(target.index, target.key))
        expectedIndex = target.index
        // The list keeps its first visible item in place by key, so moving that item would scroll
        // the list along with it; the old scroll position is restored instead.
        if (item.index == firstIndex || target.index == firstIndex) {
            scope.launch { listState.scrollToItem(firstIndex, firstOffset) }
        }
    }

    internal fun onDragEnd() {
        draggingItemKey = null
        draggedDistance = 0f
        expectedIndex = -1
    }
}

/**
 * The state and its LazyListState are kept across recompositions, while onMove is always the
 * latest one passed in.
 */
@Composable
fun rememberReorderableLazyListState(
    onMove: (from: ItemPosition, to: ItemPosition) -> Unit
): ReorderableLazyListState {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(listState, scope) {
        ReorderableLazyListState(listState, scope) { from, to -> currentOnMove(from, to) }
    }
}
