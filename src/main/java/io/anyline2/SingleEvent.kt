/*
 * Forwards data to the wrapped Event at most once, and every later call is ignored.
 */
package io.anyline2

internal class SingleEvent<T : Any> (
        private val event : Event<T>
){
    private var received: Boolean = false

    fun singleEventReceived(data: T) {
        synchronized(this) {
            if (!received) {
                // Set before forwarding, so a call made during eventReceived is also dropped.
                received = true
                event.eventReceived(data)
            }
        }
    }
}
