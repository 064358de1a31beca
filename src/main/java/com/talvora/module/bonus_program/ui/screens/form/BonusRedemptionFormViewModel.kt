/*
 * Backs a bonus redemption form by reading the bonus id from saved state, loading that bonus into
 * a state flow and holding controllers for email, customer number and image fields. The customer
 * number is fetched by blocking during construction, so its controller can start with that value.
 * fetchBonus must have put a bonus into state before getFormData runs, because the bonus's
 * redemption type decides which fields are validated and which keys go into the returned map.
 * Email changes are saved through the bonus program as they arrive.
 */
package com.talvora.module.bonus_program.ui.screens.form

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.validators.ImageRequiredValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator
import talvora.city.bonus_program.talvoraBonusProgram
import talvora.city.bonus_program.models.RedemptionType
import talvora.mobile.services.models.models.file.ImageFieldValue
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

class BonusRedemptionFormViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val _textRequiredValidator: RequiredTextValidator,
    private val _imageRequiredValidator: ImageRequiredValidator,
    private val _emailTextValidator: EmailTextValidator,
    private val _switchRequiredValidator: SwitchRequiredValidator,
    val city: TalvoraCity
) : ViewModel() {

    private val bonusId: String = savedStateHandle.get<String>("bonusId") ?: ""

    // Loaded synchronously so the customer number field can be prefilled.
    private val customerNumber = runBlocking {
        // This blocks the thread constructing the view model until loading ends, and this property
        // must stay declared above customerNumberController, which reads it during initialization.
        city.talvoraBonusProgram.bonusProgram.loadCustomerNumber()
    }

    val state: MutableStateFlow<BonusRedemptionFormScreenState> =
        MutableStateFlow(BonusRedemptionFormScreenState())

    val emailController = FormFieldController(
        initialValue = "",
        validators = listOf(_textRequiredValidator, _emailTextValidator),
        false
    ) {
        // Each change starts its own coroutine in viewModelScope, so pending saves are cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            city.talvoraBonusProgram.bonusProgram.saveEmail(it)
        }
    }

    /**
     * Validators run only when validate is called from allFieldsValid, not while typing.
     */
    val customerNumberController = FormFieldController(
        initialValue = customerNumber ?: "",
        validators = listOf(_textRequiredValidator),
        false
    )

    val imageController = FormFieldController<ImageFieldValue?>(
        initialValue = null,
        validators = listOf(_imageRequiredValidator),
        false
    )

    fun fetchBonus(forced: Boolean = true) {
        // Sets isLoading first, and on failure only clears it, so a bonus loaded by an earlier
        // call stays in state.
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))

            city.talvoraBonusProgram.bonusProgram.fetchBonus(bonusId).onSuccess {
                state.emit(state.value.copy(isLoading = false, bonus = it))
            }.onFailure {
                state.emit(state.value.copy(isLoading = false))
            }


        }
    }

    // Retrieves form data for submission.
    // Returns a map of field keys to values or null if validation fails.
    fun getFormData(): Map<String, String>? {
        val isValid = allFieldsValid()
        if (!isValid) {
            return null
        }

        val email = emailController.value
        val cn = customerNumberController.value
        // Only stored for the two image types, where allFieldsValid has already required an image.
        val image = imageController.value?.imageUri.toString()

        val formData = mutableMapOf<String, String>()

        // For example, FORM_CUSTOMER_NUMBER_WITH_IMAGE yields the keys customerNumber and image,
        // while types without form fields, or no loaded bonus, give an empty map rather than null.
        when (state.value.bonus?.redemptionType) {
            null,
            RedemptionType.DEFAULT,
            RedemptionType.CODE,
            RedemptionType.INFO_TEXT,
            RedemptionType.BIRTHDAY,
            RedemptionType.QRCODE -> {}

            RedemptionType.FORM_EMAIL -> formData["email"] = email
            RedemptionType.FORM_EMAIL_WITH_IMAGE -> {
                formData["email"] = email
                formData["image"] = image
            }

            RedemptionType.FORM_CUSTOMER_NUMBER -> {
                formData["customerNumber"] = cn
            }

            RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE -> {
                formData["customerNumber"] = cn
                formData["image"] = image
            }
        }

        return formData
    }

    /**
     * Email and customer number are validated for every type, but their results only count for the
     * types matched below, while the image is validated only for image types.
     */
    private fun allFieldsValid(): Boolean {
        // Emails
        val emailIsValid = emailController.validate()

        // Customer number
        val customerNumberIsValid = customerNumberController.validate()

        val imageIsValid =
            if (state.value.bonus?.redemptionType == RedemptionType.FORM_EMAIL_WITH_IMAGE || state.value.bonus?.redemptionType == RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE) {
                imageController.value
                imageController.validate()
            } else {
                true
            }

        // A missing bonus or a non-form type counts as valid.
        return when (state.value.bonus?.redemptionType) {
            RedemptionType.FORM_EMAIL -> emailIsValid
            RedemptionType.FORM_EMAIL_WITH_IMAGE -> emailIsValid && imageIsValid
            RedemptionType.FORM_CUSTOMER_NUMBER -> customerNumberIsValid
            RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE -> customerNumberIsValid && imageIsValid
            else -> true
        }
    }
}
