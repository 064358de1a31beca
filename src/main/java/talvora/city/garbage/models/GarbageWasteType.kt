/*
 * Holds one waste type of a street, with a changeable push flag.
 */
package talvora.city.garbage.models

data class GarbageWasteType (
    val id: Int,
    val title: String,

    var pushActive: Boolean
)
