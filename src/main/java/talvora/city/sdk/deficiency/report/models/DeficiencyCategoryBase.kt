/*
 * Models a two-level category tree in which top-level categories hold an optional list of
 * subcategories. Only subcategories carry a type and optional disruption info, and the sealed base
 * lets a when cover both kinds.
 */
package talvora.city.sdk.deficiency.report.models

sealed class DeficiencyCategoryBase(
    open val displayTitle: String,
    open val id: Long
) {
    data class DeficiencySubCategory(
        override val displayTitle: String,
        override val id: Long,
        val categoryType: DeficiencyType,
        val disruptionInfo: DeficiencyInfo?
    ) : DeficiencyCategoryBase(displayTitle, id)

    data class DeficiencyCategory(
        override val displayTitle: String,
        override val id: Long,
        val children: List<DeficiencySubCategory>?
    ) : DeficiencyCategoryBase(displayTitle, id)
}
