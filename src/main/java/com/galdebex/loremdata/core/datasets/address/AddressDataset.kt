/*
 * Reads the address JSON asset once at construction and builds random addresses from its pools,
 * with list calling single count times.
 */
package com.galdebex.loremdata.core.datasets.address

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import kotlinx.serialization.json.Json
import java.util.Locale

class AddressDataset(context: Context) : CoreDataset<Address>() {
    val dataset: AddressDTO

    init {
        // Every locale loads the German dataset
        val lang = if (Locale.getDefault().language == "de") "de" else "de"

        val datasetString = context.assets.open("datasets/$lang/address.json")
            .bufferedReader().use { it.readText() }
        // Decoding throws if the asset's keys don't match AddressDTO's serial names.
        dataset = Json.decodeFromString<AddressDTO>(datasetString)
    }

    /**
     * Each part is drawn separately, and an empty pool makes random() throw.
     */
    override fun single(): Address = Address(
        street = dataset.streets.random(),
        number = dataset.numbers.random(),
        city = dataset.cities.random()
    )

    /**
     * A zero or negative count returns an empty list.
     */
    override fun list(count: Int): List<Address> {
        val addressList = mutableListOf<Address>()
        for (i in 0 until count) {
            addressList.add(single())
        }
        return addressList
    }
}
