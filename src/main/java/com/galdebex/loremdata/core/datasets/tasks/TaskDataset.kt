/*
 * Loads tasks from a bundled JSON asset once at construction, then serves random picks or shuffled
 * lists from memory.
 */
package com.galdebex.loremdata.core.datasets.tasks

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import kotlinx.serialization.json.Json

class TaskDataset(context: Context) : CoreDataset<Task>() {
    val dataset: TasksDTO

    init {
        val assetPath = "datasets/de/"
        val assetName = "task.json"
        val jsonString = context.assets.open("$assetPath$assetName")
            .bufferedReader().use { it.readText() }

        dataset = Json.decodeFromString<TasksDTO>(jsonString)
    }

    override fun single(): Task {
        // Throws if the asset held no tasks.
        return dataset.tasks.random()
    }

    override fun list(count: Int): List<Task> {
        val shuffled = dataset.tasks.shuffled()
        // Caps at the list size: asking 10 of 4 tasks returns all 4, and a negative count none.
        val countFinal = if (count > shuffled.size) shuffled.size else count.coerceAtLeast(0)
        return shuffled.subList(0, countFinal)
    }
}
