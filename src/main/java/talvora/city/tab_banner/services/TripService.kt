/*
 * Wraps a trip API service but defines no operations.
 */
package talvora.city.tab_banner.services

import talvora.city.tab_banner.services.api.TripApiService

import org.koin.core.component.KoinComponent

class TripService(
    private val _tripApiService: TripApiService
) : KoinComponent
