/*
 * Type token that keeps List<TariffPriceLevelCalculationResult> at runtime, so
 * getTariffPriceLevels can parse a JSON array with the full generic type.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi

import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResult
import talvora.ticketing.sdk.handyticket.services.jsonParsing.TypeToken

internal class TariffPriceLevelCalculationResultListType : TypeToken<List<TariffPriceLevelCalculationResult>>()
