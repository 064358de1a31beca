/*
 * One disruption notice; every field, including the concerned-lines list, may be null.
 */
package talvora.city.trip.models

data class Disruption(
    val title: String?,
    val description: String?,
    val concernedLines: List<String>?,
    val link: String?
)
