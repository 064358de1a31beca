/*
 * Lists the two sort orders for the location list and turns each into its localized label through
 * the given Context's string resources.
 */
package talvora.city.module.location.utils

import android.content.Context
import talvora.city.module.location.R

enum class SortingType {
    ALPHABET,
    DISTANCE;

    fun toString(context: Context): String =
        when (this) {
            ALPHABET -> context.getString(R.string.location_list_sorting_type_alphabet)
            DISTANCE -> context.getString(R.string.location_list_sorting_type_distance)
        }
}
