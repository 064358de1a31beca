/*
 * Keeps a nullable value in memory and clears it after a fixed interval, using a background
 * coroutine started on each non-null assignment.
 */
package talvora.city.sdk.oidc.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Property delegate whose value is reset to null once [expirationInterval] has passed since it was last set.
 */
class Expirable<T>(private val expirationInterval: Duration) : ReadWriteProperty<Any?, T?> {
    private var value: T? = null
    private var expirationJob: Job? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = synchronized(this) {
        this.value = value
        // Cancelling first makes each assignment restart the countdown, and assigning null stops
        // any pending clear.
        expirationJob?.cancel()
        if (value != null) {
            expirationJob = CoroutineScope(Dispatchers.Default).launch {
                // Whole milliseconds truncate the interval, so 1.9 ms waits 1 ms.
                delay(expirationInterval.inWholeMilliseconds)
                synchronized(this@Expirable) {
                    if (isActive) this@Expirable.value = null
                }
            }
        }
    }
}
