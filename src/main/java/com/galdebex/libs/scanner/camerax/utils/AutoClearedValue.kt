/*
 * Keeps a Fragment property's value only while the Fragment's current view exists, and drops it
 * when that view's lifecycle reaches onDestroy. The constructor hooks the Fragment lifecycle; once
 * the Fragment is created it watches viewLifecycleOwnerLiveData and attaches a destroy observer to
 * each new view lifecycle. Reads throw until the value is assigned and again after each view
 * destruction, so assign it during every view creation before reading it.
 */
package com.galdebex.libs.scanner.camerax.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate class that binds the lifecycle of a stored value directly to a parent [Fragment]'s view lifecycle.
 *
 * The value is automatically cleared/set to null when the Fragment's view is destroyed to prevent memory leaks.
 *
 * @param fragment The Fragment instance owning this delegate and its lifecycle.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) :
    ReadWriteProperty<Fragment, T> {

    /**
     * Null means no value is available, and getValue turns that into an exception rather than
     * returning null.
     */
    private var _value: T? = null

    /**
     * Installs a lifecycle observer onto the parent Fragment to manage value cleanup.
     */
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // A new owner is emitted for each created view, so every view instance gets its
                // own destroy observer; the Fragment itself owns this observation.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Fires on view destruction rather than Fragment destruction, so a
                            // Fragment that outlives its view loses the value but keeps the
                            // delegate.
                            _value = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Retrieves the currently stored value.
     *
     * @throws IllegalStateException If accessed when the view lifecycle does not currently hold a valid value.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return _value
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    /**
     * Stores the provided value.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Because T is non-null, the stored value stays until the next view destroy or
        // reassignment.
        _value = value
    }
}
