/*
 * Backs the deficiency report form by holding one FormFieldController per input, checking those
 * inputs, building a DeficiencyReportBody from their values and sending it through the deficiency
 * report SDK for the given city. The category id and title are read from the SavedStateHandle when
 * the view model is created. The UI observes state for loading and the request outcome, and
 * collects navigateBack to leave the screen after a successful send. A submit runs
 * sendDeficiencyReport, then allFieldsValid, then getDeficiencyReportBody, then the SDK call, and
 * each outcome is written into state. resetRequestSuccess clears that outcome afterwards. The body
 * carries the coordinates the Geocoder finds for the entered address and the photo as Base64 JPEG
 * text.
 */
package talvora.city.module.deficiency.report.ui.screens.form

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.validators.text.NumbersOnlyValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RepeatEmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import talvora.city.sdk.deficiency.report.talvoraDeficiencyReport
import talvora.city.sdk.deficiency.report.models.DeficiencyReportBody
import talvora.mobile.services.models.models.Coordinate
import talvora.mobile.services.models.models.file.ImageFieldValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal class DeficiencyReportFormViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    val _textRequiredValidator: RequiredTextValidator,
    val _switchRequiredValidator: SwitchRequiredValidator,
    val _numbersOnlyValidator: NumbersOnlyValidator,
    val city: TalvoraCity,
    private val imagePickerService: ImagePickerService,
    private val geocoder: Geocoder,
) : ViewModel() {
    /**
     * Read once from the navigation arguments; a missing key yields an empty string, and
     * getDeficiencyReportBody later passes this value to toLong.
     */
    val categoryId: String = savedStateHandle.get<String>("categoryId") ?: ""
    val categoryTitle: String = savedStateHandle.get<String>("categoryTitle") ?: ""
    /**
     * Every update copies the current value, so fields not named in copy keep their state;
     * requestSuccess stays null until a send finishes or is rejected.
     */
    val state: MutableStateFlow<DeficiencyReportFormScreenState> =
        MutableStateFlow(DeficiencyReportFormScreenState())
    /**
     * With no replay or buffer, an emitted event reaches only collectors active at that moment and
     * is dropped if none is collecting.
     */
    val navigateBack: MutableSharedFlow<Unit> = MutableSharedFlow()
    val deficiencyPositionStreetController =
        FormFieldController("", listOf(_textRequiredValidator), false)
    val deficiencyPositionStreetNumberController =
        FormFieldController("", listOf(_textRequiredValidator), false)
    val deficiencyPositionZipCodeController =
        FormFieldController("", listOf(_textRequiredValidator, _numbersOnlyValidator), false)
    val deficiencyPositionCityController =
        FormFieldController("", listOf(_textRequiredValidator), false)
    val deficiencyAdditionalPositionInfosController =
        FormFieldController("", listOf(), false)
    /**
     * Nullable so the form starts without an image; it is not checked in allFieldsValid, and
     * getDeficiencyReportBody handles its null value.
     */
    val imageController = FormFieldController<ImageFieldValue?>(null, listOf(), false)
    val titleSummaryController =
        FormFieldController("", listOf(_textRequiredValidator), false)
    val deficiencyDescriptionController = FormFieldController("", listOf(), false)
    val lastNameController =
        FormFieldController("", listOf(_textRequiredValidator), false)
    val firstNameController =
        FormFieldController("", listOf(_textRequiredValidator), false)
    val emailController = FormFieldController("", listOf(_textRequiredValidator), false)
    val phoneController = FormFieldController("", listOf(), false)
    val additionalContactInfosController = FormFieldController("", listOf(), false)
    /**
     * The lambda reads emailController.value each time it is invoked, so the repeat check uses the
     * email as it is at validation time rather than at construction.
     */
    val confirmEmailController =
        FormFieldController(
            "",
            listOf(
                _textRequiredValidator,
                RepeatEmailTextValidator(context) { emailController.value }
            ),
            false
        )
    val gtcSwitchController =
        FormFieldController(false, listOf(_switchRequiredValidator), false) { newValue ->
        }
    val customerNumberController = FormFieldController("", listOf(), false)

    /**
     * Each validate() result is stored before combining, so every listed controller is validated
     * even when an earlier one fails; applying && directly to the calls would stop at the first
     * false. Image, description, phone and the two additional-info controllers are not checked
     * here.
     */
    fun allFieldsValid(): Boolean {
        // Call validate() on each FormFieldController to get its isValid state.
        val isStreetValid = deficiencyPositionStreetController.validate()
        val isStreetNumberValid = deficiencyPositionStreetNumberController.validate()
        val isZipCodeValid = deficiencyPositionZipCodeController.validate()
        val isCityValid = deficiencyPositionCityController.validate()
        val isTitleSummaryValid = titleSummaryController.validate()
        val isLastNameValid = lastNameController.validate()
        val isFirstNameValid = firstNameController.validate()
        val isEmailValid = emailController.validate()
        val isConfirmEmailValid = confirmEmailController.validate()
        val isGtcSwitchValid = gtcSwitchController.validate()
        val isCustomerNumberValid = customerNumberController.validate()

        // All fields are valid if each of the above booleans is true.
        return isStreetNumberValid && isStreetValid && isTitleSummaryValid && isLastNameValid && isZipCodeValid && isCityValid && isFirstNameValid && isEmailValid && isConfirmEmailValid && isGtcSwitchValid && isCustomerNumberValid
    }

    /**
     * Runs on an IO thread: it geocodes the entered address and encodes the photo.
     */
    suspend fun getDeficiencyReportBody(): DeficiencyReportBody = withContext(Dispatchers.IO) {
        // categoryId.toLong() throws NumberFormatException when the id is empty or not numeric.
        // With no image the safe call yields null, so no picture is sent.
        DeficiencyReportBody(
            findCoordinate(),
            assembleLocationText(),
            deficiencyAdditionalPositionInfosController.value,
            categoryId.toLong(),
            titleSummaryController.value,
            deficiencyDescriptionController.value,
            lastNameController.value,
            firstNameController.value,
            emailController.value,
            confirmEmailController.value,
            phoneController.value,
            additionalContactInfosController.value,
            imageController.value?.imageUri?.let { imagePickerService.encodeUriToBase64(it) },
            customerNumberController.value
        )
    }

    /**
     * Emits isLoading true first, then either rejects invalid input without a network call or
     * sends the body and records success or failure; every path ends with isLoading false.
     */
    fun sendDeficiencyReport() {
        // This runs inside the ViewModel's own scope.
        // The flow will live across configuration changes and will only be cancelled when the ViewModel is destroyed.
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))

            // check fields
            if (!allFieldsValid()) {
                // requestSuccess false here gives the UI the same outcome as a backend failure,
                // even though no request was sent.
                state.emit(
                    state.value.copy(requestSuccess = false, isLoading = false)
                )
                return@launch
            }

            // build body
            val body = getDeficiencyReportBody()

            // send body to backend
            val r =
                city.talvoraDeficiencyReport.deficiencyReport.sendDeficiencyReport(body)

            // response will affect ui state
            r.onSuccess {
                state.emit(
                    state.value.copy(requestSuccess = true, isLoading = false)
                )
                // Emitted after the success state, so the screen already shows success when
                // navigation is requested.
                navigateBack.emit(Unit)
            }
            r.onFailure {
                state.emit(
                    state.value.copy(requestSuccess = false, isLoading = false)
                )
            }
        }
    }

    /**
     * Plain value assignment, so no coroutine is needed; null leaves the screen with no outcome to
     * show, for example after the UI has handled a true or false result.
     */
    fun resetRequestSuccess() {
        state.value = state.value.copy(requestSuccess = null)
    }

    /**
     * Example: street A, number 1, zip 2 and city B give "A 1, 2 B"; empty fields still keep their
     * spaces and the comma.
     */
    fun assembleLocationText(): String {
        return "${deficiencyPositionStreetController.value} ${deficiencyPositionStreetNumberController.value}, ${deficiencyPositionZipCodeController.value} ${deficiencyPositionCityController.value}"
    }

    /**
     * The coordinates of the entered address, or null when the device has no geocoder or it finds
     * no match.
     */
    private suspend fun findCoordinate(): Coordinate? {
        if (!Geocoder.isPresent()) return null
        val address: Address? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            suspendCancellableCoroutine { continuation ->
                geocoder.getFromLocationName(assembleLocationText(), 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) = continuation.resume(addresses.firstOrNull())
                    override fun onError(errorMessage: String?) = continuation.resume(null)
                })
            }
        } else {
            @Suppress("DEPRECATION")
            runCatching { geocoder.getFromLocationName(assembleLocationText(), 1) }.getOrNull()?.firstOrNull()
        }
        return address?.let { Coordinate(it.latitude, it.longitude) }
    }
}
