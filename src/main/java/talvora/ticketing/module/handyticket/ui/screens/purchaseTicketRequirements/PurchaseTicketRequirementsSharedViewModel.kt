/*
 * Drives a multi-step requirements flow that configures a ticket product before purchase, shared
 * between several screens. setProductConfiguration seeds default passengers and hands over to
 * initState, which derives the ordered list of steps from the fare and publishes it in
 * stateViewState. nextViewState and previousViewState walk that list, and the via-zone step can be
 * inserted or removed at runtime. Zone and price-level lookups run on the IO dispatcher through
 * the SDK tariff service, each publishing loading, data or error into its own flow. The setters
 * update the configuration held in state, and createProduct turns it into a Product with a
 * favourite LiveData.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.product.Product
import talvora.ticketing.sdk.handyticket.models.product.configuration.ProductConfiguration
import talvora.ticketing.sdk.handyticket.models.tariff.TariffParameters
import talvora.ticketing.sdk.handyticket.models.tariff.TariffPassengerType
import talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult.TariffPriceLevelCalculationResultParameter
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZoneParameter
import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZoneParameterResultType
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PurchaseTicketRequirementsSharedViewModel(
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService,
) : ViewModel() {
    /**
     * Holds the current ProductConfiguration; null until setProductConfiguration receives a
     * non-null configuration, and every setter below returns early while it is null.
     */
    val state = MutableStateFlow(PurchaseTicketRequirementsState())
    /**
     * Holds the ordered step list and the step currently shown; filled by initState and moved by
     * the navigation and via-zone methods.
     */
    val stateViewState = MutableStateFlow(PurchaseTicketRequirementsViewState())
    /**
     * Valid only when the passenger counts add up to at least one. A null configuration or null
     * passenger list gives false, and so does an empty list, because sumOf on an empty list yields
     * 0. The flow starts as false and keeps its upstream alive for five seconds after the last
     * subscriber leaves.
     */
    val stateIsValidConfiguration: StateFlow<Boolean> = state.map {
        val passengersAmount = it.productConfiguration?.passengers?.sumOf { passenger -> passenger.count }
        return@map passengersAmount != null && passengersAmount > 0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Each lookup below resets its own flow to loading with empty data and no error. It then
     * replaces that with either the fetched list or the failure, so a screen can observe one flow
     * per lookup.
     */
    val stateTariffStartZone = MutableStateFlow(PurchaseTicketRequirementsTariffStartZoneState())
    val stateTariffDestZone = MutableStateFlow(PurchaseTicketRequirementsTariffDestZoneState())
    val stateTariffViaZone = MutableStateFlow(PurchaseTicketRequirementsTariffViaZoneState())
    val statePriceLevelCalculation =
        MutableStateFlow(PurchaseTicketRequirementsPriceLevelCalculationState())

    /**
     * Passing null clears the configuration but leaves the step list untouched; a non-null
     * configuration resets passengers and rebuilds the steps.
     */
    fun setProductConfiguration(productConfiguration: ProductConfiguration?) {
        val passengers = ArrayList<TariffPassengerType>()

        productConfiguration?.let {
            // The first passenger type defaults to one traveller and all others to zero. For types
            // [A, B, C] this gives counts 1, 0, 0, which makes stateIsValidConfiguration true
            // right away. With no passenger types the list stays empty and the configuration
            // starts invalid.
            productConfiguration.fare.req?.passengerTypes?.forEachIndexed { index, type ->
                val count = if (index == 0) 1 else 0
                passengers.add(
                    TariffPassengerType(
                        typeId = type.id,
                        name = type.name,
                        count = count
                    )
                )
            }

            // set default value of passengers
            productConfiguration.passengers = passengers

            // Runs after passengers are assigned, so the configuration published by initState
            // already carries the default counts.
            initState(it)
            return
        }

        // product is null
        state.tryEmit(
            state.value.copy(
                productConfiguration = null
            )
        )
    }

    /**
     * A null priceLevel is passed through unchanged in the START zone query. When calls overlap,
     * the results are written in the order they complete.
     */
    fun requestTariffStartZones(priceLevel: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            stateTariffStartZone.emit(
                stateTariffStartZone.value.copy(
                    isLoading = true,
                    error = null,
                    zones = emptyList(),
                )
            )
            val tariffService = handyTicket.tariffService
            val parameter = TariffZoneParameter(
                resultType = TariffZoneParameterResultType.START,
                priceLevel = priceLevel
            )

            tariffService.tariffZones(
                parameter = parameter
            ).let { result ->
                if (result.isSuccess) {
                    stateTariffStartZone.emit(
                        stateTariffStartZone.value.copy(
                            isLoading = false,
                            error = null,
                            zones = result.getOrThrow()
                        )
                    )
                }
                // A Result is either a success or a failure, so only one of these two branches
                // emits for any given call.
                result.exceptionOrNull()?.let {
                    stateTariffStartZone.emit(
                        stateTariffStartZone.value.copy(
                            isLoading = false,
                            error = it,
                            zones = emptyList()
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the DEST result type and narrows the query by the chosen start zone as well as the
     * price level.
     */
    fun requestTariffDestZones(priceLevel: String?, startZoneName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            stateTariffDestZone.emit(
                stateTariffDestZone.value.copy(
                    isLoading = true,
                    error = null,
                    zones = emptyList(),
                )
            )

            val tariffService = handyTicket.tariffService
            val parameter = TariffZoneParameter(
                resultType = TariffZoneParameterResultType.DEST,
                priceLevel = priceLevel,
                startZone = startZoneName,
            )

            tariffService.tariffZones(
                parameter = parameter
            ).let { result ->
                if (result.isSuccess) {
                    stateTariffDestZone.emit(
                        stateTariffDestZone.value.copy(
                            isLoading = false,
                            error = null,
                            zones = result.getOrThrow()
                        )
                    )
                }
                result.exceptionOrNull()?.let {
                    stateTariffDestZone.emit(
                        stateTariffDestZone.value.copy(
                            isLoading = false,
                            error = it,
                            zones = emptyList()
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the VIA result type and narrows the query by both the start and destination zone names.
     */
    fun requestTariffViaZones(priceLevel: String?, startZoneName: String?, destZoneName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            stateTariffViaZone.emit(
                stateTariffViaZone.value.copy(
                    isLoading = true,
                    error = null,
                    zones = emptyList(),
                )
            )

            val tariffService = handyTicket.tariffService
            val parameter = TariffZoneParameter(
                resultType = TariffZoneParameterResultType.VIA,
                priceLevel = priceLevel,
                startZone = startZoneName,
                destinationZone = destZoneName
            )

            tariffService.tariffZones(
                parameter = parameter
            ).let { result ->
                if (result.isSuccess) {
                    stateTariffViaZone.emit(
                        stateTariffViaZone.value.copy(
                            isLoading = false,
                            error = null,
                            zones = result.getOrThrow()
                        )
                    )
                }
                result.exceptionOrNull()?.let {
                    stateTariffViaZone.emit(
                        stateTariffViaZone.value.copy(
                            isLoading = false,
                            error = it,
                            zones = emptyList()
                        )
                    )
                }
            }
        }
    }

    /**
     * Follows the same loading, then data or error pattern as the zone lookups, but calls the
     * tariff price-level calculation between two zones.
     */
    fun requestTariffPriceLevelCalculationResult(zoneFrom: String?, zoneTo: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            statePriceLevelCalculation.emit(
                statePriceLevelCalculation.value.copy(
                    isLoading = true,
                    error = null,
                    items = emptyList(),
                )
            )

            val tariffService = handyTicket.tariffService
            val parameter = TariffPriceLevelCalculationResultParameter(
                zoneFrom = zoneFrom,
                zoneTo = zoneTo
            )

            tariffService.tariffPriceLevelCalculationResult(
                parameter = parameter
            ).let { result ->
                if (result.isSuccess) {
                    statePriceLevelCalculation.emit(
                        statePriceLevelCalculation.value.copy(
                            isLoading = false,
                            error = null,
                            items = result.getOrThrow()
                        )
                    )
                }
                result.exceptionOrNull()?.let {
                    statePriceLevelCalculation.emit(
                        statePriceLevelCalculation.value.copy(
                            isLoading = false,
                            error = it,
                            items = emptyList()
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the steps in a fixed order: price-level calculation, price level, passengers,
     * valid-from, start zone, destination zone, via zone. Each step is added only when the fare
     * needs it.
     */
    private fun initState(productConfiguration: ProductConfiguration) {
        val viewStates = ArrayList<PurchaseTicketRequirementViewState>()

        // price level calculation
        productConfiguration.fare.req?.priceLevelCalculationResult?.let {
            // Requirement-based steps count only when their sourceUrl is non-empty; a present
            // requirement with a null or empty URL adds no step.
            if (!it.sourceUrl.isNullOrEmpty()) {
                viewStates.add(PurchaseTicketRequirementViewState.PRICE_LEVEL_CALCULATION)
            }
        }

        // set price level
        if (productConfiguration.fare.priceLevels.size > 1) {
            viewStates.add(PurchaseTicketRequirementViewState.PRICE_LEVEL)
        }

        // set passengers
        if (productConfiguration.fare.subscription != true) {
            viewStates.add(PurchaseTicketRequirementViewState.PASSENGERS)
        }

        // set validFrom
        if (productConfiguration.fare.preSalePeriod != null) {
            viewStates.add(PurchaseTicketRequirementViewState.VALID_FROM)
        }

        // set zone start
        productConfiguration.fare.req?.tariffZoneStart?.let {
            if (!it.sourceUrl.isNullOrEmpty()) {
                viewStates.add(PurchaseTicketRequirementViewState.ZONE_START)
            }
        }

        // set zone dest
        productConfiguration.fare.req?.tariffZoneDest?.let {
            if (!it.sourceUrl.isNullOrEmpty()) {
                viewStates.add(PurchaseTicketRequirementViewState.ZONE_DEST)
            }
        }

        // set zone via
        productConfiguration.fare.req?.tariffZoneVia?.let {
            if (!it.sourceUrl.isNullOrEmpty()) {
                viewStates.add(PurchaseTicketRequirementViewState.ZONE_VIA)
            }
        }

        // set state
        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration
            )
        )
        // With no steps added, the current viewState is kept. Otherwise the flow starts at the
        // first step of the new list.
        stateViewState.let {
            it.tryEmit(
                it.value.copy(
                    viewStates = viewStates,
                    viewState = viewStates.firstOrNull() ?: it.value.viewState
                )
            )
        }
    }

    /**
     * indexOf returns -1 when the current step is not in the list, so the next step then becomes
     * the first one. For [PASSENGERS, VALID_FROM], moving from PASSENGERS (index 0) goes to
     * VALID_FROM and returns true. From VALID_FROM, index 2 does not exist, so the state is
     * unchanged and the method returns false, which signals the end of the flow.
     */
    fun nextViewState(): Boolean {
        val currentViewState = stateViewState.value.viewState
        val currentViewStateIndex = stateViewState.value.viewStates.indexOf(currentViewState)
        stateViewState.value.viewStates.getOrNull(currentViewStateIndex + 1)?.let {
            stateViewState.tryEmit(
                stateViewState.value.copy(
                    viewState = it
                )
            )
            return true
        }
        return false
    }

    /**
     * Moving back from the first step looks up index -1, which getOrNull turns into null, so the
     * method returns false and the state stays as it was. An unknown current step looks up index
     * -2 and likewise returns false.
     */
    fun previousViewState(): Boolean {
        val currentViewState = stateViewState.value.viewState
        val currentViewStateIndex = stateViewState.value.viewStates.indexOf(currentViewState)
        stateViewState.value.viewStates.getOrNull(currentViewStateIndex - 1)?.let {
            stateViewState.tryEmit(
                stateViewState.value.copy(
                    viewState = it
                )
            )
            return true
        }
        return false
    }

    /**
     * Idempotent: if the via step already exists, only the callback runs. The callback is always
     * invoked on the main dispatcher.
     */
    fun addViaZoneViewState(onSuccess: () -> Unit) {
        viewModelScope.launch {
            if (stateViewState.value.viewStates.contains(PurchaseTicketRequirementViewState.ZONE_VIA)) {
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
                return@launch
            }

            // insert zone_via view state
            val destIndex = stateViewState.value.viewStates.indexOf(PurchaseTicketRequirementViewState.ZONE_DEST)
            // A new list is built so that the emitted state does not share a mutated list with the
            // previous value.
            val viewStates = ArrayList(stateViewState.value.viewStates)
            viewStates.add(
                destIndex + 1,
                PurchaseTicketRequirementViewState.ZONE_VIA
            )

            // push changes
            stateViewState.emit(
                stateViewState.value.copy(
                    viewStates = viewStates
                )
            )

            // notify caller
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    /**
     * Also idempotent: when there is no via step, the callback runs without emitting. The current
     * viewState is left as it was even if it pointed at the removed step.
     */
    fun removeViaZoneViewState(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // remove zone_via view state
            val viewStates = ArrayList(stateViewState.value.viewStates)
            if (!viewStates.contains(PurchaseTicketRequirementViewState.ZONE_VIA)) {
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
                return@launch
            }
            viewStates.remove(PurchaseTicketRequirementViewState.ZONE_VIA)

            // push changes
            stateViewState.emit(
                stateViewState.value.copy(
                    viewStates = viewStates
                )
            )

            // notify caller
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    /**
     * Mutates a copy of the configuration object and emits it inside a copied state, so observers
     * receive the change.
     */
    fun setPriceLevel(priceLevel: String?) {
        val productConfiguration = state.value.productConfiguration?.copy() ?: return
        productConfiguration.priceLevel = priceLevel
        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration
            )
        )
    }

    /**
     * Like the zone and price setters, this one builds a new configuration through copy instead
     * of mutating the current one.
     */
    fun setValidFrom(calendar: Calendar?) {
        val productConfiguration = state.value.productConfiguration ?: return
        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration.copy(
                    validFrom = calendar
                )
            )
        )
    }

    fun setStartZoneName(zoneName: String?) {
        val productConfiguration = state.value.productConfiguration?.copy() ?: return
        productConfiguration.startZoneName = zoneName
        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration
            )
        )
    }

    fun setDestZoneName(zoneName: String?) {
        val productConfiguration = state.value.productConfiguration?.copy() ?: return
        productConfiguration.destinationZoneName = zoneName
        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration
            )
        )
    }

    fun setViaZoneName(zoneName: String?) {
        val productConfiguration = state.value.productConfiguration?.copy() ?: return
        productConfiguration.viaZoneName = zoneName
        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration
            )
        )
    }

    /**
     * Adds amount (which may be negative) to one passenger type. The result is capped at the
     * fare's max for that type and then floored at zero. For count 2, amount +3 and max 4, the raw
     * 5 is capped to 4. For count 0 and amount -1, the raw -1 becomes 0. An unknown typeId changes
     * nothing.
     */
    fun adjustPassengerCount(typeId: String, amount: Int) {
        val productConfiguration = state.value.productConfiguration ?: return
        val passengers = productConfiguration.passengers ?: return

        // find passenger type and its index
        val typeToAdjust = passengers.firstOrNull { it.typeId == typeId } ?: return
        val index = passengers.indexOf(typeToAdjust)

        // calculate new count
        var newCount = typeToAdjust.count + amount

        // The cap comes from the fare requirement, not the stored passenger entry. When no
        // matching type or max exists, the count has no upper limit.
        val max = productConfiguration.fare.req?.passengerTypes?.firstOrNull { it.id == typeId }?.max
        if (max != null && newCount > max) {
            newCount = max
        }

        // update model
        val adjustedType = typeToAdjust.copy(
            count = if (newCount < 0) 0 else newCount
        )
        // The list is rebuilt by removing the adjusted type and reinserting it at its old index,
        // so display order is preserved. For [A, B, C] with B adjusted, the filter gives [A, C]
        // and inserting at index 1 restores [A, B', C].
        val passengersCopy = ArrayList(passengers.filter { it.typeId != typeId })
        passengersCopy.add(index, adjustedType)

        state.tryEmit(
            state.value.copy(
                productConfiguration = productConfiguration.copy(
                    passengers = passengersCopy
                )
            )
        )
    }

    var selectedProduct: Product? = null

    /**
     * Replaced on each setProduct call, so observers must attach to the new LiveData after a
     * product is selected.
     */
    var isProductFavoriteLive: LiveData<Boolean>? = null

    fun setProduct(product: Product) {
        selectedProduct = product
        isProductFavoriteLive = handyTicket.productService.isProductFavorite(product)
    }

    /**
     * A user-chosen price level takes precedence over the fare's first level, and only the first
     * ticket type is used. Passenger types with a count of zero are left out of the tariff
     * parameters.
     */
    fun createProduct(context: Context, onSuccess: () -> Unit) {
        val productConfiguration = state.value.productConfiguration
        val kvpId = productConfiguration?.kvpId
        val tariffTicketType = productConfiguration?.fare?.ticketTypes?.firstOrNull()
        val priceLevel = productConfiguration?.priceLevel
            ?: productConfiguration?.fare?.priceLevels?.firstOrNull()
        val passengers = productConfiguration?.passengers?.filter { it.count > 0 }
        val validFrom = productConfiguration?.validFrom
        val zoneStart = productConfiguration?.startZoneName
        val zoneDest = productConfiguration?.destinationZoneName
        val zoneVia = productConfiguration?.viaZoneName

        // kvpId, ticket type and price level are all required. Zone names, passengers and
        // validFrom may be null and are passed on as they are.
        if (kvpId != null && tariffTicketType != null && priceLevel != null) {
            setProduct(
                Product(
                    kvpId = kvpId,
                    ticketType = tariffTicketType,
                    priceLevel = priceLevel,
                    tariffParams = TariffParameters(
                        tariffZoneStart = zoneStart,
                        tariffZoneDest = zoneDest,
                        tariffZoneVia = zoneVia,
                        passengerTypes = passengers,
                        validFrom = validFrom
                    )
                )
            )
            // On success the product is selected and the callback runs. If a required field is
            // missing, only the error snackbar below is shown and the callback is never called.
            return onSuccess()
        }

        userFeedbackService.showSnackbar(
            "Produkt konnte nicht erstellt werden",
            UserFeedbackService.Companion.SnackbarType.Error
        )
    }
}
