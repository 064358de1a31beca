/*
 * Holds a context and the API service but declares no methods.
 */
package talvora.city.sdk.new_sw.services

import android.content.Context
import talvora.city.sdk.new_sw.services.api.NeuSWApiService

class ContactService(
    private val _context: Context,
    private val _neuSWApiService: NeuSWApiService
) {
}
