/*
 * Declares a trip endpoint interface that Retrofit can instantiate. It declares no requests.
 */
package talvora.city.tab_banner.services.api

internal interface RetrofitTripApiDescription
