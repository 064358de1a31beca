/*
 * Holds one immutable snapshot of the bonus list screen: the loading flag, the chosen category and
 * filter, the profile and the bonus lists.
 */
package com.talvora.module.bonus_program.ui.screens.list

import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusCategory
import talvora.city.bonus_program.models.BonusFilter
import talvora.city.bonus_program.models.BonusProgramProfile

/**
 * The lists and selections default to null, which differs from an empty list, so readers must
 * handle both; change fields with copy.
 */
data class BonusListScreenState(
    val isLoading: Boolean = false,
    val headerImage: String = "https://picsum.photos/400/300",
    val selectedCategory: BonusCategory? = null,
    val selectedFilter: BonusFilter? = null,
    val bonusProgramProfile: BonusProgramProfile? = null,
    val allBonuses: List<Bonus>? = null,
    val allBonusCategories: List<BonusCategory>? = null,
    val filteredBonuses: List<Bonus>? = null,
    val lastClickedItemIndex: Int = 0,
)
