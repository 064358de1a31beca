/*
 * Sets up the dependency graph for the deficiency report feature as a Koin module that pulls in
 * the SDK module's definitions. The navigation service is one shared instance. The view models and
 * validators are built fresh on every lookup. The form view model needs its SavedStateHandle
 * passed in by the caller when it is resolved, and gets its three validators from the factories
 * below.
 */
package talvora.city.module.deficiency.report.koin

import androidx.lifecycle.SavedStateHandle
import com.talvora.city.services.TalvoraCity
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
    factory { DeficiencyReportDashboardViewModel(talvoraCity = get<TalvoraCity>()) }

    // Deficiency report form view model; the saved state handle is passed as the first parameter
    factory { (savedStateHandle: SavedStateHandle) ->
        DeficiencyReportFormViewModel(
            savedStateHandle = savedStateHandle,
            applicationContext = androidContext(),
            requiredTextValidator = get<RequiredTextValidator>(),
            switchRequiredValidator = get<SwitchRequiredValidator>(),
            talvoraCity = get<TalvoraCity>(),
            numbersOnlyValidator = get<NumbersOnlyValidator>()
        )
    }

    // Form validators
    factory { RequiredTextValidator(applicationContext = androidContext()) }
    // A factory gives each form view model its own validator instance, not a shared one.
    factory { SwitchRequiredValidator(applicationContext = androidContext()) }
    // This validator gets the same application context as the two above.
    factory { NumbersOnlyValidator(applicationContext = androidContext()) }
}
