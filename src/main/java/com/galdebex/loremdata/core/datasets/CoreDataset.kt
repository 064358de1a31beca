/*
 * Base for datasets that return one item or a list of items, with a helper that decodes JSON
 * assets from the fixed "de" folder.
 */
package com.galdebex.loremdata.core.datasets

import android.content.Context
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

abstract class CoreDataset<G> {

    abstract fun single(): G

    abstract fun list(count: Int): List<G>

    /**
     * Because T is reified, decodeFromString picks T's serializer at the call site, and a missing
     * asset makes open throw.
     */
    inline fun <reified T> loadFileFromAssets(context: Context, assetName: String): T {
        val localeLanguage = "de"
        val jsonString: String = context.assets
            .open("datasets/$localeLanguage/$assetName")
            .bufferedReader()
            .use { it.readText() }
        return Json.decodeFromString<T>(jsonString)
    }
}
