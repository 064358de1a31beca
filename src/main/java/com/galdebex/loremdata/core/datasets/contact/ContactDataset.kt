/*
 * Loads the contact JSON asset once at construction, decodes it into ContactDTO and serves random
 * Contact values from its lists. single() picks each field on its own, so one result can mix
 * values from different entries.
 */
package com.galdebex.loremdata.core.datasets.contact

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import java.util.Locale
import kotlinx.serialization.json.Json

class ContactDataset(context: Context) : CoreDataset<Contact>() {

    val dataset: ContactDTO

    init {
        // Every locale reads the German dataset
        val assetPath = if (Locale.getDefault().language == "de") "datasets/de/" else "datasets/de/"
        val base = "${assetPath}contact.json"
        // The use block closes the reader even if reading fails.
        val json = context
            .assets
            .open(base)
            .bufferedReader()
            .use { it.readText() }
        // Throws on malformed JSON, a missing key, or an unknown key under default settings.
        dataset = Json.decodeFromString<ContactDTO>(json)
    }

    /**
     * random() throws NoSuchElementException if any list is empty.
     */
    override fun single(): Contact {
        return Contact(
            mobile = dataset.mobileNumbers.random(),
            landline = dataset.landlineNumbers.random(),
            email = dataset.emails.random(),
            website = dataset.websites.random()
        )
    }

    override fun list(count: Int): List<Contact> {
        val list = mutableListOf<Contact>()
        // A count of zero or less returns an empty list.
        repeat(count) {
            list.add(single())
        }
        return list
    }

}
