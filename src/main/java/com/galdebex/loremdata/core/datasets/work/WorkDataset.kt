/*
 * Builds random Work records from a JSON dataset that is read once from the app assets at
 * construction and decoded into WorkDTO with the default Json configuration. A missing asset or
 * malformed JSON makes the constructor fail. list() calls single() repeatedly, and a count of zero
 * or less gives an empty list.
 */
package com.galdebex.loremdata.core.datasets.work

import android.content.Context

import com.galdebex.loremdata.core.datasets.CoreDataset

import java.util.Locale

import kotlin.io.readText

import kotlinx.serialization.json.Json

class WorkDataset(context: Context) : CoreDataset<Work>() {
    val dataset: WorkDTO

    init {
        val stringJson = if (Locale.getDefault().language == "de") {
            context.assets.open("datasets/de/company.json").bufferedReader().use { it.readText() }
        } else {
            context.assets.open("datasets/de/company.json").bufferedReader().use { it.readText() }
        }
        val format = Json

        dataset = format.decodeFromString<WorkDTO>(WorkDTO.serializer(), stringJson)
    }

    /**
     * Each field is drawn independently, so the company, industry, department, job and role of one
     * Work need not belong together. random() throws NoSuchElementException if any list is empty.
     */
    override fun single(): Work =
        Work(
            dataset.companies.random(),
            dataset.industries.random(),
            dataset.departments.random(),
            dataset.jobs.random(),
            dataset.roles.random()
        )

    override fun list(count: Int): List<Work> {
        val list: MutableList<Work> = mutableListOf<Work>()
        repeat(count) {
            list.add(single())
        }
        return list
    }
}
