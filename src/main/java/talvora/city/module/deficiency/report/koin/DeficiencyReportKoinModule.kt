/*
 * Sets up the dependency graph for the deficiency report feature as a Koin module that pulls in
 * the SDK module's definitions. The navigation service is one shared instance. The view models and
 * validators are built fresh on every lookup. The form view model needs its SavedStateHandle
 * passed in by the caller when it is resolved, and gets its three validators from the factories
 * below, the app's ImagePickerService and a Geocoder for the entered address.
 */
package talvora.city.module.deficiency.report.koin

import android.location.Geocoder
import androidx.lifecycle.SavedStateHandle
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.components.forms.validators.text.NumbersOnlyValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator
import talvora.city.module.deficiency.report.DeficiencyReportModuleNavigationService
import talvora.city.module.deficiency.report.ui.screens.dashboard.DeficiencyReportDashboardViewModel
import talvora.city.module.deficiency.report.ui.screens.form.DeficiencyReportFormViewModel
import talvora.city.sdk.deficiency.report.koin.koinTalvoraCitySdkDeficiencyReport
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Call androidContext() only after startup has registered the Android context, or resolution
 * fails.
 */
val koinTalvoraCityModuleDeficiencyReport = module {

    // Loading this module also loads the SDK module, so callers need not register it separately.
    includes(koinTalvoraCitySdkDeficiencyReport)

    // Deficiency report module navigation service
    single { DeficiencyReportModuleNavigationService() }

    // Deficiency report dashboard view model
    factory { DeficiencyReportDashboardViewModel(city = get<TalvoraCity>()) }

    // Deficiency report form view model; the saved state handle is passed as the first parameter
    factory { (savedStateHandle: SavedStateHandle) ->
        DeficiencyReportFormViewModel(
            savedStateHandle = savedStateHandle,
            context = androidContext(),
            _textRequiredValidator = get<RequiredTextValidator>(),
            _switchRequiredValidator = get<SwitchRequiredValidator>(),
            city = get<TalvoraCity>(),
            _numbersOnlyValidator = get<NumbersOnlyValidator>(),
            imagePickerService = get<ImagePickerService>(),
            geocoder = get<Geocoder>()
        )
    }

    // Form validators
    factory { RequiredTextValidator(context = androidContext()) }
    // A factory gives each form view model its own validator instance, not a shared one.
    factory { SwitchRequiredValidator(context = androidContext()) }
    // This validator gets the same application context as the two above.
    factory { NumbersOnlyValidator(context = androidContext()) }

    // Finds the coordinates of the address entered in the form
    single { Geocoder(androidContext()) }
}
