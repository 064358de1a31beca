/*
 * Wraps a single informational text string as an immutable value.
 */
package talvora.city.trip.models.trip

data class Hint(
        val infoText: String,
)
