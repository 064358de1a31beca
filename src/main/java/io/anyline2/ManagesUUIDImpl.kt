/*
 * Keeps one random UUID in the "anyline.uuid" shared preferences under the key "uuid", generating
 * and storing it when it is missing.
 */
package io.anyline2

import java.util.UUID

class ManagesUUIDImpl : ManagesUUID {

    override fun createUUID(): String {
        val editor = SharedPreferencesProvider
                .provideSharePreferences("anyline.uuid").edit()
        val uuid = UUID.randomUUID().toString()
        editor.putString("uuid", uuid)
        editor.apply()
        return uuid
    }

    override fun getUUID(): String = when (val value = SharedPreferencesProvider
            .provideSharePreferences("anyline.uuid").getString("uuid", "")) {
        // A missing or empty stored value creates a new id, so later calls return that saved id.
        null, "" -> createUUID()
        else -> value
    }

    companion object
}
