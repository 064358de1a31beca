/*
 * Runs a multi-step electricity meter reading flow. On creation it publishes the cached license
 * key and then refreshes it from the service. validateCustomer loads the meters for the entered
 * customer and meter IDs into state. The UI then steps through those meters: saveCurrentMeterInput
 * stages a value and image, saveMeterResult turns the staged data into an entry in resultValues
 * and moves currentMeterIndex forward, and setCurrentIndexBack takes the last entry back out for
 * editing. The staging fields are shared between these calls and are cleared after each save.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.keyValueStore.KeyValueStoreService
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import talvora.city.sdk.new_sw.models.anyline.EnergyAnylineKeyResponse
import talvora.city.sdk.new_sw.models.anyline.EnergyMeterResponse
import talvora.city.sdk.new_sw.models.anyline.SingleMeterUploadItem
import talvora.city.sdk.new_sw.services.AnylineService
import talvora.libs.networking.jsonParsing.TypeToken
import java.io.ByteArrayOutputStream
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ElectricMeterSharedViewModel(
    private val anylineService: AnylineService,
) : ViewModel() {
    /**
     * meters sets the loop bounds for saveMeterResult and isLastMeterUnit, so nothing can be saved
     * until validateCustomer has filled it.
     */
    val state = MutableStateFlow(ElectricMeterScreenState())

    // stored value type is resolved from an anonymous TypeToken subclass
    private val anylineKeyStore = KeyValueStoreService<String>(
        "ANYLINE_LICENSE_KEY",
        (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
    )
    /**
     * Null means no key is available; when a refresh fails, a cached key stays published.
     */
    private val _licenseKey = MutableStateFlow<String?>(null)
    val licenseKey: StateFlow<String?> = _licenseKey

    private val _isLicenseLoading = MutableStateFlow(false)
    val isLicenseLoading: StateFlow<Boolean> = _isLicenseLoading

    private val _isValidationLoading = MutableStateFlow(false)
    val isValidationLoading: StateFlow<Boolean> = _isValidationLoading
    /**
     * Null means not validated yet or reset, true means success and false means failure.
     */
    private val _isValidationSuccess = MutableStateFlow<Boolean?>(null)
    val isValidationSuccess: StateFlow<Boolean?> = _isValidationSuccess

    private val _validationResult = MutableStateFlow<Result<EnergyMeterResponse>?>(null)
    val validationResult: StateFlow<Result<EnergyMeterResponse>?> = _validationResult

    // meter flow memory
    val resultValues = ArrayList<SingleMeterUploadItem>()
    /**
     * Index into state.value.meters. saveMeterResult only increments it while it is below the last
     * index, so it never goes past meters.size - 1.
     */
    private val _currentMeterIndex = MutableStateFlow(0)
    // for loop of meters
    val currentMeterIndex: StateFlow<Int> = _currentMeterIndex
    // for current meter value memory
    private var _currentMeterValue = ""
    /**
     * Kept as a Bitmap and compressed to Base64 only when saveMeterResult stores the entry.
     */
    private var _currentMeterImage: Bitmap? = null
    /**
     * Cleared by saveCurrentMeterInput, resetCurrentMeter and saveMeterResult, and restored by
     * setCurrentIndexBack.
     */
    private var _editedManually = false
    private var _currentValueFromImage: String? = null

    var customerIDFieldController = FormFieldController(initialValue = "")
    var meterIDFieldController = FormFieldController(initialValue = "")
    /**
     * Every edit is compared with the scanned value. If "1234,5" was scanned and the user types
     * "1234,6", the flag turns true and stays true even if the text is typed back to the scanned
     * value.
     */
    var energyScanFieldController = FormFieldController(
        initialValue = "",
        onNewValue = { newValue ->
            // if new value is different from the one scanned, set edited manually flag to true
            if (newValue != _currentValueFromImage) {
                _editedManually = true
            }

            _currentMeterValue = newValue
        }
    )

    var hasFilledDebugCredentials = false



    init {
        // Starts loading the key when the view model is created, so licenseKey can be filled
        // before any screen asks for it.
        loadAnylineKey()
    }

    private fun loadAnylineKey() {
        viewModelScope.launch {
            // Publish the cached key right away, then refresh it from the service
            val cachedKey = anylineKeyStore.get()

            // Subscribers see the cached key before the request finishes, and it stays in place if
            // the refresh produces nothing usable.
            _licenseKey.value = cachedKey

            // todo - if token is empty at this point it's finished loading, while it has cached key it should first check if token is still valid
            anylineService.getAnylineKey()
                .flowOn(Dispatchers.IO)
                .onStart {
                    _isLicenseLoading.value = true
                }
                .catch {
                    // implement notification for error occurs do not have Anyline token
                    _isLicenseLoading.value = false
                    // A thrown error only clears the key when there was no cached key to fall back
                    // on.
                    if(cachedKey == null) {
                        // if no cached key, set licenseKey to null so we can show the error notification
                        _licenseKey.value = null
                    }
                }
                .collect { result ->
                    if(result.isSuccess) {
                        // If the payload is not an EnergyAnylineKeyResponse or has no anylineV3,
                        // the key becomes an empty string and the checks below skip it.
                        val key = result.getOrNull() as? EnergyAnylineKeyResponse
                        val anylineKey = key?.anylineV3 ?: ""
                        // An empty key is neither published nor saved, so the earlier value
                        // remains.
                        if (anylineKey.isNotEmpty()) {
                            _licenseKey.value = anylineKey
                            anylineKeyStore.save(anylineKey)
                        }
                    }

                    // An emitted failure Result is handled the same way as a thrown error.
                    if(result.exceptionOrNull() != null && cachedKey == null) {
                        // if no cached key, set licenseKey to null so we can show the error notification
                        _licenseKey.value = null
                    }

                    // Loading is cleared after every emission, whether it succeeded or failed.
                    _isLicenseLoading.value = false
                }
        }
    }

    /**
     * Only the success flag is reset; validationResult and the meters in state are left as they
     * are.
     */
    fun resetValidationState() { _isValidationSuccess.value = null }

    fun validateCustomer() {
        viewModelScope.launch {
            // The field values are read when the coroutine runs, so later edits do not change a
            // request that is already in flight.
            val customerId = customerIDFieldController.value
            val meterId = meterIDFieldController.value

            anylineService.validateEnergyCustomer(customerNumber = customerId, meterNumber = meterId)
                .flowOn(Dispatchers.IO)
                .onStart {
                    _isValidationLoading.value = true
                }
                .catch { e ->
                    _isValidationLoading.value = false
                    // The meters are cleared so the loop cannot step through meters from an
                    // earlier validation.
                    state.value = state.value.copy(
                        meterNumber = "",
                        media = "",
                        meters = listOf()
                    )

                    _validationResult.value = Result.failure(e)
                    _isValidationSuccess.value = false
                }
                .collect { newResult ->
                    if(newResult.isSuccess) {
                        val data = newResult.getOrNull()
                        val meters = data?.meter ?: listOf()
                        // A missing number or media type is shown as "?", while a missing meter
                        // list becomes empty, which leaves nothing to save.
                        val meterNumber = data?.meterNumber ?: "?"
                        val media = data?.media ?: "?"

                        state.value = state.value.copy(
                            meterNumber = meterNumber,
                            media = media,
                            meters = meters
                        )

                        _isValidationSuccess.value = true
                    }

                    if(newResult.exceptionOrNull() != null) {
                        state.value = state.value.copy(
                            meterNumber = "",
                            media = "",
                            meters = listOf()
                        )

                        _isValidationSuccess.value = false
                    }

                    // Both success and failure results are stored, so the UI can read the error
                    // from validationResult.
                    _validationResult.value = newResult
                    _isValidationLoading.value = false
                }
        }
    }

    /**
     * Stages the input for the meter at the current index. editedManually starts false because the
     * value comes straight from the caller; later edits in energyScanFieldController can set it
     * true. Call this before saveMeterResult.
     */
    fun saveCurrentMeterInput(value: String, image: Bitmap?, valueFromImage: String?) {
        _currentMeterValue = value
        _currentMeterImage = image
        _currentValueFromImage = valueFromImage
        _editedManually = false
    }

    /**
     * Moves the entry at the current index back into the staging fields and removes it, so the
     * next saveMeterResult adds it again. With 3 meters, after all three are saved the index stays
     * at 2, so entry 2 is restored. Before the last save, the index is past lastIndex and nothing
     * happens. The image is not restored.
     */
    fun setCurrentIndexBack() {
        // Ensure valid index to display
        val index = currentMeterIndex.value

        if (index <= resultValues.lastIndex) {
            _currentMeterValue = resultValues[currentMeterIndex.value].value

            resultValues[currentMeterIndex.value].let {
                _currentMeterValue = it.value
                _currentValueFromImage = it.valueFromImage
                _editedManually = it.editedManually ?: false
            }

            resultValues.removeAt(currentMeterIndex.value)
        }
    }

    /**
     * Has no effect when the index is outside meters, which includes the case where no meters have
     * been loaded.
     */
    fun saveMeterResult() {
        // Move to next meter or finish
        val currentState = state.value
        val meters = currentState.meters
        val currentIndex = _currentMeterIndex.value

        if (currentIndex < meters.size) {
            // Save result of the current meter
            val currentImageBase64 = _currentMeterImage?.let { convertBitmapToBase64(it) }

            // Commas are turned into dots, so "1234,5" is stored as "1234.5". id and tariff flags
            // come from the meter at the current index.
            val singleItem =
                SingleMeterUploadItem(
                    id = meters[currentIndex].id,
                    editedManually = _editedManually,
                    value = _currentMeterValue.replace(",", "."),
                    valueFromImage = _currentValueFromImage,
                    image = currentImageBase64,
                    isLowTariff = meters[currentIndex].isLowTariff,
                    isHighTariff = meters[currentIndex].isHighTariff
                )

            // Entries are added in meter order, so the position of each entry in resultValues
            // matches its meter index.
            resultValues.add(singleItem)

            // Reset temporary meter state
            _currentMeterValue = ""
            _currentMeterImage = null
            _editedManually = false
            _currentValueFromImage = null

            // Log saved meter
            Log.d("_dev:", "Meter saved: ${currentIndex}, Total: ${meters.size}")

            // Log all saved meters
            resultValues.forEachIndexed { index, value ->
                Log.d(
                    "_dev:",
                    "index: ${index}, id: ${value.id}, value: ${value.value}, image available = ${value.image.isNullOrEmpty().not()}, valueFromImage = ${value.valueFromImage}, editedManually = ${value.editedManually}"
                )
            }

            // Only increment index if we're not already at the last meter
            if (!isLastMeterUnit()) {
                // With 3 meters, saves at index 0 and 1 move the index to 1 and 2. The save at
                // index 2 leaves it at 2.
                _currentMeterIndex.value += 1
                Log.d(
                    "_dev:",
                    "current meter index after increment: ${_currentMeterIndex.value.toString()}"
                )
            }
        }
    }

    fun resetCurrentMeter() {
        _currentMeterValue = ""
        _currentMeterImage = null
        _editedManually = false
        _currentValueFromImage = null
        // Also clears the visible scan field, unlike saveMeterResult, which only clears the staged
        // fields.
        energyScanFieldController.value = ""
    }

    fun isLastMeterUnit(): Boolean {
        val isLast: Boolean
        val meters = state.value.meters
        // With 3 meters this is true from index 2 onward. With no meters, meters.size - 1 is -1,
        // so index 0 already counts as last.
        if (_currentMeterIndex.value >= meters.size - 1) {
            isLast = true
        } else {
            isLast = false
        }

        Log.d("_dev:", "Is last meter unit: " + isLast)


        return isLast
    }

    /**
     * Clears the saved entries and the index, but leaves state.meters and the staged fields
     * unchanged.
     */
    fun resetMeterResults() {
        resultValues.clear()
        energyScanFieldController.value = ""
        _currentMeterIndex.value = 0
    }

    private fun convertBitmapToBase64(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        // Compressed as JPEG at quality 75 before encoding. Base64.DEFAULT wraps the output with
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream)
        val byteArray = stream.toByteArray()
        
        // Use Android Base64 class
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }
}
