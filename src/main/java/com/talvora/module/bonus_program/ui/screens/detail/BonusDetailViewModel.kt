/*
 * Backs a bonus detail screen by loading one bonus by the id from saved state, following the
 * user's bonus program profile, and keeping everything in one MutableStateFlow that the screen
 * observes. refreshScreen starts the bonus fetch and the profile collection. The bonus fetch may
 * chain a redemption fetch, and both the bonus result and every profile emission re-run the
 * redeemability check against whatever bonus and profile are in state at that moment. Each step
 * launches its own coroutine and updates state by copying state.value, so results land in the
 * order the calls finish. The remaining methods derive spoken text, a navigation route and
 * not-redeemable explanations from the current state.
 */
package com.talvora.module.bonus_program.ui.screens.detail

import android.content.Context
import android.net.Uri
import android.text.Html
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.module.bonus_program.R
import com.talvora.city.services.TalvoraCity
import com.talvora.module.bonus_program.ui.utils.isValidityInvalid
import com.talvora.module.bonus_program.ui.utils.isValidityValid
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.RedemptionType
import talvora.libs.utils.toDateFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BonusDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity
) : ViewModel() {
    /**
     * If the saved state holds no "bonusId", the id falls back to an empty string, which is still
     * passed to both fetch calls.
     */
    private val bonusId: String = savedStateHandle["bonusId"] ?: ""

    val state = MutableStateFlow(BonusDetailScreenState())

    private var profileJob: Job? = null

    /**
     * Sets isLoading before the request and clears it on success and on failure; on success it
     * also stores the bonus and its global redemption total.
     */
    private fun fetchBonus(forced: Boolean = true) {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))
            val bonusProgramProvider = city.talvoraBonusProgram.bonusProgram
            val result = bonusProgramProvider.fetchBonus(bonusId)
            result.onSuccess { bonus ->
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        bonus = bonus,
                        quantityLimitation = bonus.redemptions?.total,
                    )
                )

                // This launches a new coroutine, so it reads the state that already holds the
                // bonus emitted just above.
                checkIfBonusIsRedeemable()
                if (bonus.redemptionType == RedemptionType.CODE || bonus.redemptionType == RedemptionType.QRCODE) {
                    // Only load the redemption once the user has already redeemed this bonus
                    val userRedemptions = bonus.userRedemptions
                    // For example, redeemed 0 skips the fetch and redeemed 1 loads the user's
                    // existing code.
                    if (userRedemptions != null && userRedemptions.redeemed > 0) {
                        fetchBonusRedemption()
                    }
                }
            }
            result.onFailure {
                state.emit(
                    state.value.copy(isLoading = false)
                )
            }
        }
    }

    /**
     * On failure only isLoading is reset, so any earlier bonusRedemption stays in state.
     */
    private fun fetchBonusRedemption() {
        viewModelScope.launch {
            val bonusProgramProvider = city.talvoraBonusProgram.bonusProgram
            val result = bonusProgramProvider.fetchRedemption(bonusId)
            result.onSuccess { redemption ->
                state.emit(
                    state.value.copy(
                        bonusRedemption = redemption
                    )
                )
            }
            result.onFailure {
                state.emit(
                    state.value.copy(isLoading = false)
                )
            }
        }
    }

    /**
     * The collection runs as long as viewModelScope does, and each call replaces the previous collector.
     * Every emitted profile re-runs the check, so a profile change can flip isBonusRedeemable without
     * refetching the bonus.
     */
    private fun listenOnBonusProgramProfile() {
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            val bonusProgramProvider = city.talvoraBonusProgram.bonusProgram
            val profileFlow = bonusProgramProvider.getProfile()
            profileFlow.collect { profile ->
                state.emit(state.value.copy(bonusProgramProfile = profile))
                checkIfBonusIsRedeemable()
            }
        }
    }

    private fun checkIfBonusIsRedeemable() {
        viewModelScope.launch {
            val bonus = state.value.bonus
            val profile = state.value.bonusProgramProfile

            // A bonus without validity, or no bonus yet, counts as not valid, so isBonusRedeemable
            // stays false until a bonus with a valid period is in state.
            val validityCheck = bonus?.validity?.let { it.isValidityValid() } == true

            // Each limit passes when its total is null or larger than redeemed, and a missing
            // limit object passes too: total 5 with redeemed 5 fails, while total null with
            // redeemed 12 passes.
            val globalRedemptionLimitCheck = bonus?.redemptions?.let {
                val total = it.total
                total == null || total > it.redeemed
            } ?: true

            val userRedemptionLimitCheck = profile?.redemption?.let {
                val total = it.total
                total == null || total > it.redeemed
            } ?: true

            val userRedemptionPerBonusLimitCheck = bonus?.userRedemptions?.let {
                val total = it.total
                total == null || total > it.redeemed
            } ?: true

            // While no profile has arrived, needLoginFirst is true and the user-wide limit counts as
            // passed.
            val isBirthdayRedemption = bonus?.redemptionType == RedemptionType.BIRTHDAY
            state.emit(
                state.value.copy(
                    needLoginFirst = profile == null,
                    // Birthday bonuses are only limited per user and bonus
                    isBonusRedeemable = validityCheck && if (isBirthdayRedemption) {
                        userRedemptionPerBonusLimitCheck
                    } else {
                        userRedemptionLimitCheck && userRedemptionPerBonusLimitCheck && globalRedemptionLimitCheck
                    }
                )
            )
        }
    }

    /**
     * Both calls return at once because they only launch coroutines; the delay keeps the caller
     * suspended for two seconds whatever the loads take.
     */
    suspend fun refreshScreen() {
        fetchBonus(true)
        listenOnBonusProgramProfile()
        delay(2000)
    }

    /**
     * Builds the spoken lines in order: intro, validity heading and dates, content label,
     * subtitle, then the HTML content reduced to plain text. The plural resource is picked by
     * category count, e.g. two categories "A" and "B" give the plural form with "A, B", and no
     * categories give an empty string in the intro.
     */
    fun generateTTSContent(context: Context, bonus: Bonus): List<String> = mutableListOf<String>().apply {
        val categories = if (bonus.categories.isNotEmpty()) {
            context.resources.getQuantityString(
                com.talvora.libs.designsystem.R.plurals.core_tts_category_sum,
                bonus.categories.size,
                bonus.categories.joinToString(", ") { it.title }
            )
        } else {
            ""
        }
        add(
            context.getString(
                R.string.bonus_detail_tts_intro,
                categories,
                bonus.title
            )
        )
        add(context.getString(R.string.bonus_program_valid_title))
        // Without validity the "valid" heading is still spoken but no dates follow.
        bonus.validity?.let {
            add(it.start.toDateFormat("dd. MMMM yyyy, HH:mm").toString())
            add(context.getString(R.string.bonus_program_valid_to_title))
            add(it.end.toDateFormat("dd. MMMM yyyy, HH:mm").toString())
        }
        add(context.getString(com.talvora.libs.designsystem.R.string.core_tts_content_label))
        add(bonus.subtitle)
        add(
            Html.fromHtml(
                bonus.content,
                Html.FROM_HTML_MODE_COMPACT
            ).toString()
        )
    }

    /**
     * A null bonus gives an empty route. Title and logo URL are URL-encoded into the query; a
     * missing logo puts the text null into it.
     */
    fun getNavigationString(): String {
        return when (state.value.bonus?.redemptionType) {
            null -> ""
            RedemptionType.DEFAULT, RedemptionType.CODE, RedemptionType.QRCODE -> "bonus/redemption?bonusId=${state.value.bonus?.id}"
            RedemptionType.FORM_EMAIL,
            RedemptionType.FORM_EMAIL_WITH_IMAGE,
            RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE,
            RedemptionType.FORM_CUSTOMER_NUMBER -> "bonus/redemption/form?bonusId=${state.value.bonus?.id}"

            RedemptionType.BIRTHDAY,
            RedemptionType.INFO_TEXT -> {
                "bonus/redeem/customerCenter?" +
                        "bonusId=${state.value.bonus?.id}" +
                        "&bonusTitle=${Uri.encode(state.value.bonus?.title)}" +
                        "&partnerLogo=${Uri.encode(state.value.bonus?.partner?.logoURL?.url)}"
            }
        }
    }

    /**
     * Adds one message per failed limit using redeemed >= total, the complement of the check
     * above. It lists the global and user-wide limits even for birthday bonuses, which the check
     * ignores. With no bonus, only the generic message and any profile limit message appear.
     */
    fun getNotRedeemableExplanation(context: Context): List<String> = mutableListOf<String>().apply {
        state.value.bonus?.redemptions?.let {
            val total = it.total
            if (total != null && it.redeemed >= total) {
                add(context.getString(R.string.bonus_detail_not_redeemable_explanation_global_redemptions_limit))
            }
        }
        state.value.bonusProgramProfile?.redemption?.let {
            val total = it.total
            if (total != null && it.redeemed >= total) {
                add(context.getString(R.string.bonus_detail_not_redeemable_explanation_user_redemptions_limit))
            }
        }
        state.value.bonus?.userRedemptions?.let {
            val total = it.total
            if (total != null && it.redeemed >= total) {
                add(context.getString(R.string.bonus_detail_not_redeemable_explanation_user_redemptions_per_bous_limit))
            }
        }
        if (state.value.bonus == null) {
            add(context.getString(R.string.bonus_detail_not_redeemable_explanation_generic))
        }
        // Only an existing validity can add a message; a missing one adds nothing here, although
        // the check treats it as not valid.
        if (state.value.bonus?.validity != null) {
            state.value.bonus?.validity?.let {
                if (it.isValidityInvalid()) {
                    add(context.getString(R.string.bonus_detail_not_redeemable_validity_not_valid))
                }
            }
        }
    }
}
