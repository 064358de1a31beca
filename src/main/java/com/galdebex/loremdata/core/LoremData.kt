/*
 * Gives one entry point to sample-data datasets, with one property for each kind. Each dataset is
 * built on first access and then reused, so creating LoremData builds no dataset until a property
 * is read. Datasets that need a context get the one passed in here, while the date, image and meta
 * datasets are built without it.
 */
package com.galdebex.loremdata.core

import android.content.Context
import com.galdebex.loremdata.core.datasets.address.AddressDataset
import com.galdebex.loremdata.core.datasets.comments.CommentDataset
import com.galdebex.loremdata.core.datasets.contact.ContactDataset
import com.galdebex.loremdata.core.datasets.date.Date
import com.galdebex.loremdata.core.datasets.event.EventDataset
import com.galdebex.loremdata.core.datasets.image.Image
import com.galdebex.loremdata.core.datasets.meta.Meta
import com.galdebex.loremdata.core.datasets.news.NewsDataset
import com.galdebex.loremdata.core.datasets.person.PersonDataset
import com.galdebex.loremdata.core.datasets.tasks.TaskDataset
import com.galdebex.loremdata.core.datasets.work.WorkDataset

class LoremData(private val _context: Context) {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * instance.
     */
    val address by lazy { AddressDataset(_context) }
    val comments by lazy { CommentDataset(_context) }
    val contact by lazy { ContactDataset(_context) }
    val dates by lazy { Date() }
    val event by lazy { EventDataset(_context) }
    val images by lazy { Image() }
    val meta by lazy { Meta() }
    val news by lazy { NewsDataset(_context) }
    val person by lazy { PersonDataset(_context) }
    val tasks by lazy { TaskDataset(_context) }
    val work by lazy { WorkDataset(_context) }
}
