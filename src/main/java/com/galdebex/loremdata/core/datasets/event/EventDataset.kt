/*
 * Reads the asset datasets/de/event.json once at construction, then serves random events from
 * memory.
 */
package com.galdebex.loremdata.core.datasets.event

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import kotlinx.serialization.json.Json

class EventDataset(context: Context) : CoreDataset<Event>() {

    val dataset: EventsDTO

    init {
        val jsonString = context.assets.open("datasets/de/event.json").bufferedReader().use { it.readText() }
        dataset = Json.decodeFromString(jsonString)
    }

    override fun single(): Event {
        return dataset.events.random()
    }

    override fun list(count: Int): List<Event> {
        // shuffled() returns a copy, leaving the loaded order intact. A count above the size
        // returns every event.
        return dataset.events.shuffled().subList(0, minOf(count, dataset.events.size).coerceAtLeast(0))
    }

}
