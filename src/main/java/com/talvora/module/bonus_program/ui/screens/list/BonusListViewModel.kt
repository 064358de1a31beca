/*
 * Keeps the state of a bonus list screen in one MutableStateFlow, filling it with the profile, the
 * bonus list and the categories from the bonus program service. Each action launches a coroutine
 * in viewModelScope and emits a copy of the current state. Loading bonuses or categories, or
 * changing the category or the filter, ends in filterBonuses, which builds filteredBonuses from
 * allBonuses. A category id from SavedStateHandle is applied once, after categories arrive.
 */
package com.talvora.module.bonus_program.ui.screens.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.module.bonus_program.ui.utils.isValidityValid
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusCategory
import talvora.city.bonus_program.models.BonusFilter
import talvora.city.bonus_program.models.RedemptionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BonusListViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity
) : ViewModel() {

    /**
     * Empty when the handle has no "categoryId" entry. setPreselectedCategory treats a blank value
     * as nothing to preselect and resets the field after one use.
     */
    private var categoryId: String = savedStateHandle["categoryId"] ?: ""

    val state: MutableStateFlow<BonusListScreenState> = MutableStateFlow(
        BonusListScreenState()
    )

    private var profileJob: Job? = null

    /**
     * Collects the profile stream for as long as viewModelScope lives; each call replaces the
     * previous collector.
     */
    fun listenOnBonusProgramProfile() {
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            city.talvoraBonusProgram.bonusProgram.getProfile()
                .collect { profile ->
                    state.emit(state.value.copy(bonusProgramProfile = profile))
                }
        }
    }

    private fun fetchBonusProgramProfile() {
        viewModelScope.launch {
            city.talvoraBonusProgram.bonusProgram.fetchProfile().onSuccess { profile ->
                state.emit(state.value.copy(bonusProgramProfile = profile))
            }.onFailure {
                // On failure only isLoading is cleared, and any earlier profile stays in state.
                state.emit(
                    state.value.copy(
                        isLoading = false
                    )
                )
            }
        }
    }

    fun fetchBonuses(forced: Boolean) {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))

            city.talvoraBonusProgram.bonusProgram.fetchBonusList(forced).onSuccess { bonuses ->
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        allBonuses = bonuses
                    )
                )

                // filterBonuses launches its own coroutine, so it reads the state after the emit
                // above and sees the new allBonuses.
                filterBonuses()

            }.onFailure {
                // filterBonuses is not called on this path, so filteredBonuses keeps its last
                // value while allBonuses becomes null.
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        allBonuses = null
                    )
                )
            }
        }
    }

    fun fetchBonusCategories(forced: Boolean) {
        viewModelScope.launch {
            city.talvoraBonusProgram.bonusProgram.fetchBonusCategoryList(forced)
                .onSuccess { categories ->
                    state.emit(
                        state.value.copy(
                            allBonusCategories = categories
                        )
                    )
                    // Preselection runs only after the categories are stored, because it matches
                    // the saved id against allBonusCategories.
                    setPreselectedCategory()
                    filterBonuses()
                }.onFailure {
                    state.emit(
                        state.value.copy(
                            allBonusCategories = null
                        )
                    )
                }
        }
    }

    /**
     * Each fetch only launches a coroutine and returns at once. The 2000 ms delay, not the
     * finishing of the fetches, decides how long this suspend call lasts.
     */
    suspend fun reloadView() {
        fetchBonuses(true)
        fetchBonusProgramProfile()
        fetchBonusCategories(true)
        delay(2000)
    }

    fun selectCategory(category: BonusCategory? = null) {
        viewModelScope.launch {
            state.emit(state.value.copy(selectedCategory = category))
            filterBonuses()
            state.emit(state.value.copy())
        }
    }

    fun selectFilter(filter: BonusFilter? = null) {
        viewModelScope.launch {
            state.emit(state.value.copy(selectedFilter = filter))
            filterBonuses()
            state.emit(state.value.copy())
        }
    }

    private fun filterBonuses() {
        viewModelScope.launch {
            val category = state.value.selectedCategory
            val filter = state.value.selectedFilter
            val allBonuses = state.value.allBonuses

            var filteredBonuses = allBonuses
            // apply category filter
            if (category != null) {
                filteredBonuses = filteredBonuses?.filter {
                    // Keeps a bonus when its categories contain the selected category, compared
                    // with equals.
                    it.categories.contains(state.value.selectedCategory)
                }
            }

            // apply redeemed filter
            filteredBonuses = when (filter) {
                BonusFilter.REDEEMED -> {
                    // A bonus counts as redeemed only when its redeemed count is above zero. A
                    // bonus without userRedemptions falls under NOT_REDEEMED.
                    filteredBonuses?.filter { bonus -> bonus.userRedemptions?.redeemed.let { it != null && it > 0 } }
                }
                BonusFilter.NOT_REDEEMED -> {
                    filteredBonuses?.filter { bonus -> bonus.userRedemptions?.redeemed.let { it == null || it == 0 } }
                }
                null -> filteredBonuses
            }

            state.emit(state.value.copy(filteredBonuses = filteredBonuses))
        }
    }

    /**
     * Without a profile, only the bonus-wide count matters. For example, a total of 10 with 10
     * redeemed gives false, and validity is ignored. With a profile, validity must hold. A
     * birthday bonus then needs only the user count, while any other bonus also needs the program
     * count and the bonus-wide count.
     */
    fun isBonusRedeemable(bonus: Bonus): Boolean {
        val bonusProgramProfile = state.value.bonusProgramProfile

        val userHasValidityLeft = bonus.validity != null && bonus.validity.isValidityValid()
        val userHasProfile = bonusProgramProfile != null
        // A null total means no limit and defaults to true. A total of 5 with 3 redeemed gives
        // true, and a total of 3 with 3 redeemed gives false.
        val programHasRedemptionsLeft = bonusProgramProfile?.redemption?.total?.let {
            it > bonusProgramProfile.redemption.redeemed
        } ?: true
        val userHasRedemptionsLeft = bonus.userRedemptions?.total?.let {
            it > bonus.userRedemptions!!.redeemed
        } ?: true
        val redemptionHasRedemptionsLeft = bonus.redemptions?.total?.let {
            it > bonus.redemptions!!.redeemed
        } ?: true
        val isBirthdayBonus = bonus.redemptionType == RedemptionType.BIRTHDAY

        val isBonusReedemable = userHasValidityLeft  && if(isBirthdayBonus) {
            userHasRedemptionsLeft && userHasProfile
        } else {
            programHasRedemptionsLeft && userHasRedemptionsLeft && redemptionHasRedemptionsLeft
        }

        return if (!userHasProfile) {
            redemptionHasRedemptionsLeft
        } else {
            isBonusReedemable
        }
    }

    fun updateLazyListPosition(index: Int) {
        viewModelScope.launch {
            state.emit(state.value.copy(lastClickedItemIndex = index))
        }
    }

    /**
     * If no category matches the id, selectCategory(null) clears the selection. The id is cleared
     * either way.
     */
    fun setPreselectedCategory() {
        viewModelScope.launch {
            if (categoryId.isNotBlank()) {
                val category =
                    state.value.allBonusCategories?.firstOrNull { it.id == categoryId }
                selectCategory(category)
                categoryId = ""
            }
        }
    }
}
