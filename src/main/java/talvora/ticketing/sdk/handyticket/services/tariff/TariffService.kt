/*
 * Wraps three tariff requests to the HandyTicket API service behind suspend functions that each
 * return a Kotlin Result. Every method takes a KVP ID, forwards it with any request parameter to
 * one HandyTicketApiService call, and converts that call's return value with the shared toResult
 * extension. The only state is the injected API service, so the methods need no call order and can
 * be used independently. Callers must invoke them from a coroutine because they are suspend
 * functions.
 */
package talvora.ticketing.sdk.handyticket.services.tariff

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResult
import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResultParameter
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecification
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZoneParameter
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.utils.toResult

/**
 * Holds only the injected apiService and no other state, so each call's outcome depends solely on
 * its arguments and that service.
 */
class TariffService internal constructor(
    private val apiService: HandyTicketApiService
) {

    /**
     * Fetches the tariff specification for the specified KVP ID.
     * <p>
     * This method retrieves the tariff specification asynchronously from the API and returns the result as a [Result] object.
     * The [kvpId] represents the KVP ID for which the tariff specification is requested.
     *
     * @param kvpId The KVP ID associated with the tariff specification request. Defaults to [HandyTicket.kvpId].
     *
     * @return A [Result] object containing either the fetched [TariffSpecification] or the [Throwable] exception if an error occurs.
     * */
    suspend fun tariffSpecification(kvpId: Int = HandyTicket.kvpId): Result<TariffSpecification> {
        // Kotlin evaluates the default for kvpId at every call, so HandyTicket.kvpId is read fresh
        // each time and a change to it applies to later calls that omit the argument.
        val tariffSpecificationResult = apiService.getTariffSpecification(kvpId)
        // The API service's return value is not handed out directly; toResult converts it into the
        // Result type that callers see.
        return tariffSpecificationResult.toResult()
    }

    /**
     * Fetches the tariff zone list for the specified KVP ID and zone parameters.
     * <p>
     * This method retrieves the tariff zone list asynchronously from the API and returns the result as a [Result] object.
     * The [kvpId] parameter represents the KVP ID for which the tariff zone list is requested, while the [parameter] contains additional
     * zone-specific parameters to identify the zones.
     *
     * @param kvpId The KVP ID associated with the tariff zone list request. Defaults to [HandyTicket.kvpId].
     * @param parameter The parameters for specifying the zones.
     *
     * @return A [Result] object containing either the fetched [TariffZone] list or the [Throwable] exception if an error occurs.
     * */
    suspend fun tariffZones(kvpId: Int = HandyTicket.kvpId, parameter: TariffZoneParameter): Result<List<TariffZone>> {
        // The zone parameter is forwarded as given, with no checks or changes made in this class.
        val tariffZoneListResult = apiService.getTariffZoneList(kvpId, parameter)
        return tariffZoneListResult.toResult()
    }

    /**
     * Calculates the price levels for the given parameters.
     * <p>
     * This method interacts with the API to calculate the price levels based on the provided
     * KVP ID and price level parameters. It returns the result as a [Result] object, which can
     * encapsulate either the [TariffPriceLevelCalculationResult] list or an exception if the operation fails.
     *
     * @param kvpId The ID of the KVP for which the price levels should be calculated. Defaults to [HandyTicket.kvpId].
     * @param parameter The parameters to calculate the price levels.
     *
     * @return A [Result] containing a list of [TariffPriceLevelCalculationResult] if the operation is successful,
     *         or an exception if it fails.
     */
    suspend fun tariffPriceLevelCalculationResult(
        kvpId: Int = HandyTicket.kvpId,
        parameter: TariffPriceLevelCalculationResultParameter
    ): Result<List<TariffPriceLevelCalculationResult>> {
        // No price calculation happens locally: kvpId and parameter go to getTariffPriceLevels
        // unchanged, and this line suspends until that call returns.
        val priceLevelCalculationResult = apiService.getTariffPriceLevels(kvpId, parameter)
        return priceLevelCalculationResult.toResult()
    }
}
