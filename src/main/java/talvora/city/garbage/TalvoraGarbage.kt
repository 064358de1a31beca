package talvora.city.garbage

import com.talvora.city.services.TalvoraCity
import talvora.city.garbage.services.GarbageService
import talvora.city.garbage.services.api.GarbageApiService

/**
 * Dieses Service bietet Entsorgungstermine aus dem Garbage Dienst an.
 */
class TalvoraGarbage internal constructor(
    private val city: TalvoraCity,
    garbageApiService: GarbageApiService
) {
    /**
     * Dienste für den Garbage Bereich
     */
    val garbage = GarbageService(garbageApiService)
}
