/*
 * Groups the legal-page service and builds it once for each instance, using a Retrofit-backed API
 * client created from the given TalvoraCity.
 */
package talvora.city.sdk.legal

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.legal.services.LegalService
import talvora.city.sdk.legal.services.api.RetrofitLegalApiService

class TalvoraLegal(
    private val talvoraCity: TalvoraCity
) {
    val legal: LegalService =
        LegalService(apiService = RetrofitLegalApiService(talvoraCity = talvoraCity))
}
