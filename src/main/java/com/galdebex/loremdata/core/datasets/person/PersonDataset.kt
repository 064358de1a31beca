/*
 * Loads person word lists from a JSON asset once, at construction, and builds random Person
 * records from them. The init block reads and decodes the whole asset, so a missing file or JSON
 * that does not fit PersonDTO makes construction throw. single draws one gender index and reuses
 * it to pick the first-name list and to index genders and salutations; list just calls single
 * repeatedly.
 */
package com.galdebex.loremdata.core.datasets.person

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import kotlinx.serialization.json.Json
import java.util.Locale
import kotlin.random.Random

public class PersonDataset(context: Context): CoreDataset<Person>() {

    val dataset: PersonDTO

    init {
        // Every locale currently reads the German asset folder
        val assetPath = if (Locale.getDefault().language == "de") "datasets/de/" else "datasets/de/"
        val assetName = "person.json"

        val inputStream = context.assets.open("$assetPath$assetName")
        val json = inputStream.bufferedReader().use { it.readText() }

        dataset = Json.decodeFromString<PersonDTO>(json)
    }

    override fun single(): Person {
        //Can be extended
        val maleGender = 0
        val otherGender = 2
        // The upper bound is exclusive, so this yields 0, 1 or 2; only 0 takes male first names.
        val selectedGender = Random.nextInt(maleGender, otherGender + 1)

        val firstName: String = if (selectedGender == maleGender) {
            dataset.firstNamesMale.random()
        } else {
            dataset.firstNamesFemale.random()
        }

        val lastName: String = dataset.lastNames.random()

        val completeName = "$firstName $lastName"
        // Index 2 can be drawn, so genders and salutations need at least three entries.
        val gender = dataset.genders[selectedGender]
        val salutation = dataset.salutations[selectedGender]
        val prefix = dataset.titles.random()
        val birthday = dataset.birthdays.random()
        val nickname = dataset.nicknames.random()

        return Person(firstName, lastName, completeName, gender, salutation, prefix, birthday, nickname)
    }

    override fun list(count: Int): List<Person> {
        val collection = mutableListOf<Person>()

        // A count of zero or less yields an empty list.
        for(i in 0 until count) {
            collection.add(single())
        }

        return collection
    }
}
