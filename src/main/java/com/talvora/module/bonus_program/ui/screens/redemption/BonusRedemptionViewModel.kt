/*
 * Drives the bonus redemption screen: it reads a bonus id and a serialized map of extra values
 * from the navigation arguments, fetches the bonus, then redeems it at once. Each step publishes a
 * new copy of the screen state through state, with isLoading set while a request runs. The
 * redemption body depends on the bonus's redemption type, pulling the stored email or customer
 * number, and an image URI from the extra values, where that type needs them.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.RedeemBonusBody
import talvora.city.bonus_program.models.RedemptionType
import talvora.mobile.services.models.models.ImageSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BonusRedemptionViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity,
) : ViewModel() {
    /**
     * A missing argument falls back to an empty id, which is then used as is in the fetch and the
     * redemption body.
     */
    private val bonusId: String = savedStateHandle["bonusId"] ?: ""
    private val additionalValues: String = savedStateHandle["additionalValues"] ?: ""

    /**
     * Every update copies the current value, so fields set by earlier steps, such as bonus or
     * redemption, are kept.
     */
    val state = MutableStateFlow(BonusRedemptionScreenState())

    private var fetchJob: Job? = null

    fun fetchBonus(forced: Boolean = true) {
        // The screen asks again each time it enters composition; once the bonus is loaded, its
        // redemption has been sent, so it is not sent a second time.
        if (state.value.bonus != null || fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))
            val bonusProgram = city.talvoraBonusProgram.bonusProgram
            // On success the redemption runs in its own coroutine, so the bonus and the redemption
            // result can reach the state in either order, and isLoading is cleared by the
            // redemption's outcome.
            bonusProgram.fetchBonus(bonusId).onSuccess { bonus ->
                redeemBonus(bonus)
                state.emit(state.value.copy(bonus = bonus))
            }.onFailure {
                state.emit(state.value.copy(isLoading = false))
            }
        }
    }

    fun redeemBonus(bonus: Bonus) {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))
            val redeemBonusBody = getRedeemBonusBody(bonus.redemptionType)
            city.talvoraBonusProgram.bonusProgram.redeemBonus(redeemBonusBody).onSuccess { redemption ->
                state.emit(state.value.copy(isLoading = false, redemption = redemption))
            }.onFailure {
                state.emit(state.value.copy(isLoading = false))
            }
        }
    }

    /**
     * Returns bonus body depending on [RedemptionType]
     *
     * @param redemptionType: Redemption type
     *
     * @return Bonus body for redemption
     */
    private suspend fun getRedeemBonusBody(redemptionType: RedemptionType): RedeemBonusBody {
        // additionalValues has the form "{key=value, key=value}"
        val values = additionalValues.let {
            // An empty argument yields a null map, so the image lookups below get null.
            if (it.isNotEmpty()) {
                it
                    .removePrefix("{")
                    .removeSuffix("}")
                    .split(", ")
                    .filter { it.isNotEmpty() }
                    .associate {
                        // Split at the first '=' only, so a value such as a content Uri with a
                        // query keeps its own '=' signs.
                        val strings = it.split("=", limit = 2)
                        Pair(strings[0], strings[1])
                    }
            } else null
        }
        // Plain types send only the id, while form types first load stored user data through the
        // bonus program before building the body.
        return when (redemptionType) {
            RedemptionType.CODE,
            RedemptionType.INFO_TEXT,
            RedemptionType.DEFAULT,
            RedemptionType.BIRTHDAY,
            RedemptionType.QRCODE -> RedeemBonusBody(programId = bonusId)

            RedemptionType.FORM_EMAIL -> {
                val email = city.talvoraBonusProgram.bonusProgram.loadEmail()
                RedeemBonusBody(programId = bonusId, email = email)
            }

            RedemptionType.FORM_CUSTOMER_NUMBER -> {
                val customerNumber = city.talvoraBonusProgram.bonusProgram.loadCustomerNumber()
                RedeemBonusBody(programId = bonusId, costumerNumber = customerNumber)
            }

            RedemptionType.FORM_EMAIL_WITH_IMAGE -> {
                val image = values?.get("image")?.let { ImageSource.Uri(Uri.parse(it)) }
                val email = city.talvoraBonusProgram.bonusProgram.loadEmail()
                RedeemBonusBody(programId = bonusId, email = email, imageUri = image)
            }

            RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE -> {
                val image = values?.get("image")?.let { ImageSource.Uri(Uri.parse(it)) }
                val customerNumber = city.talvoraBonusProgram.bonusProgram.loadCustomerNumber()
                RedeemBonusBody(programId = bonusId, costumerNumber = customerNumber, imageUri = image)
            }
        }
    }
}
