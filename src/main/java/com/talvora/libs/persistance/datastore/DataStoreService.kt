/*
 * Wraps a Preferences DataStore named by storeName so that typed values can be saved, watched as a
 * flow, removed one at a time or wiped; each write runs inside edit, which applies it as one
 * transaction.
 */
package com.talvora.libs.persistance.datastore

import android.content.Context
import android.util.Log

import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

open class DataStoreService(private val _context: Context, storeName: String) {

    /**
     * Keep one instance per storeName, because DataStore allows only one active store per file.
     */
    private val Context.dataStore by preferencesDataStore(name = storeName)


    suspend fun <T> save(key: Preferences.Key<T>, value: T) {
        try {
            _context.dataStore.edit { pref -> pref[key] = value }
        } catch (e: ClassCastException) {
            Log.e("DataStoreService", e.toString())
        }
    }

    /**
     * Emits null while the key is absent, and emits again whenever any key in the store changes.
     */
    fun <T> load(key: Preferences.Key<T>): Flow<T?> =
        _context.dataStore.data.map { it[key] }

    suspend fun <T> delete(key: Preferences.Key<T>) {
        _context.dataStore.edit { pref -> if (pref.contains(key)) pref.remove(key) }
    }

    suspend fun clear() {
        _context.dataStore.edit { pref -> pref.clear() }
    }

}
