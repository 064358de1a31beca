/*
 * Builds one LoremData on the Robolectric application and checks each of its eight datasets. Every
 * dataset must return a single item and must also return a list of exactly three items when asked
 * for three.
 */
package com.galdebex.loremdata

import android.app.Application
import com.galdebex.loremdata.core.LoremData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoremDataTest {

    @Test
    fun `every dataset gives one item and lists of items from its asset`() {
        val lorem = LoremData(RuntimeEnvironment.getApplication())

        listOf(lorem.address, lorem.comments, lorem.contact, lorem.event, lorem.news, lorem.person, lorem.tasks, lorem.work)
            .forEach { dataset ->
                assertNotNull(dataset.single())
                // The size check shows that the requested count is honoured, not just that the
                // dataset has some data.
                assertEquals(3, dataset.list(3).size)
            }
    }
}
