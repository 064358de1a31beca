/*
 * Checks that KeyValueStoreService keeps a value under its key, so that another store built with
 * the same key reads it back both directly and as the first value of its flow, and that delete()
 * removes it. Koin is started inside the test with only two bindings: the application context and
 * a Moshi-based JsonParsingService. stopKoin after each test allows the next test to start Koin
 * again.
 */
package com.talvora.city.services.keyValueStore

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.networking.jsonParsing.MoshiJsonParsingService
import talvora.mobile.services.models.models.Coordinate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyValueStoreServiceTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun `a value saved is read back by a new store and deleted`() = runBlocking {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module { single<JsonParsingService> { MoshiJsonParsingService() } })
        }
        val store = KeyValueStoreService<Coordinate>("home", Coordinate::class.java)
        store.save(Coordinate(52.52, 13.4))

        // Reading through a new instance with the same key shows the value was stored under the
        // key, not only held by the instance that saved it.
        val again = KeyValueStoreService<Coordinate>("home", Coordinate::class.java)
        assertEquals(Coordinate(52.52, 13.4), again.get())
        assertEquals(Coordinate(52.52, 13.4), again.getAsFlow().first())

        again.delete()
        // After delete(), a third instance with the same key returns null.
        assertNull(KeyValueStoreService<Coordinate>("home", Coordinate::class.java).get())
    }
}
