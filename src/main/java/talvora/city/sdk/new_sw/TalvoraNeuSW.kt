/*
 * Bundles a NeuSW service and an Anyline service built against one TalvoraCity, so callers reach
 * both through a single object.
 */
package talvora.city.sdk.new_sw

import android.content.Context

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.new_sw.services.AnylineService
import talvora.city.sdk.new_sw.services.NeuSWService
import talvora.city.sdk.new_sw.services.api.NeuSWApiService
import talvora.city.sdk.new_sw.services.api.RetrofitNeuSWApiService

class TalvoraNeuSW(private val _context: Context, private val city: TalvoraCity) {
    /**
     * Each service gets its own RetrofitNeuSWApiService instance rather than the NeuSWApiService
     * bound in Koin.
     */
    val neuSW = NeuSWService(_neuSWApiService = RetrofitNeuSWApiService(city))
    val anyline = AnylineService(
        _context = _context, _neuSWApiService = RetrofitNeuSWApiService(city)
    )
}
