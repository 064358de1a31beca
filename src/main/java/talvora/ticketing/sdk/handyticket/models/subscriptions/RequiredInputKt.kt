/*
 * Adds a list extension that swaps the value of entries matching an item id.
 */
@file:JvmName("RequiredInputKt")

package talvora.ticketing.sdk.handyticket.models.subscriptions

fun List<RequiredInput>.updateItem(itemId: String, newValue: String): List<RequiredInput> = this.map { item ->
    if (item.itemId == itemId) {
        // Every matching entry is replaced, so duplicates all change; an unmatched id returns
        // equal contents.
        RequiredInput(itemId = itemId, value = newValue)
    } else {
        item
    }
}.toMutableList()
