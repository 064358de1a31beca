package talvora.city.bonus_program

import com.talvora.city.services.TalvoraCity

import talvora.city.bonus_program.services.BonusProgramService
import talvora.city.bonus_program.services.api.BonusProgramApiService
import talvora.city.bonus_program.services.data.BonusProgramDataStore

/**
 * Access point to the Bonus Program API from the mobile app.
 */
class TalvoraBonusProgram(
    private val city: TalvoraCity,
    private val bonusProgramApiService: BonusProgramApiService,
    private val bonusProgramDataStore: BonusProgramDataStore
) {
    /**
     * the bonusProgram service instance for interacting with the API
     */
    val bonusProgram: BonusProgramService =
        BonusProgramService(bonusProgramApiService, bonusProgramDataStore)
}
