/*
 * Contract for trip API access; it declares no methods.
 */
package talvora.city.tab_banner.services.api

interface TripApiService
