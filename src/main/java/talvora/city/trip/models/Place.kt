/*
 * Immutable place record with id, name and omc, all strings.
 */
package talvora.city.trip.models

data class Place(val id: String,
                 val name: String,
                 val omc: String)
