/*
 * Type token that keeps TariffPriceLevelCalculationResult at runtime, read by getTariffPriceLevels
 * for its attempt to parse a single object.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi

import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResult
import talvora.ticketing.sdk.handyticket.services.jsonParsing.TypeToken

internal class TariffPriceLevelCalculationResultType : TypeToken<TariffPriceLevelCalculationResult>()
