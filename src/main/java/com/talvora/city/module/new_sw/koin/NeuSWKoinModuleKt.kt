/*
 * Declares the Koin dependency graph for the NeuSW screens: it pulls in the SDK's NeuSW module,
 * registers a navigation service and a meter view model as singletons, and adds three screen view
 * models and four text validators. Definitions resolve lazily when first requested, so their order
 * inside the block does not matter, but every get must find a matching type in the loaded modules
 * or resolution fails at runtime.
 */
package com.talvora.city.module.new_sw.koin

import com.talvora.city.module.new_sw.NeuSWModuleNavigationService
import com.talvora.city.module.new_sw.ui.screens.contact.email.TempNeuSWContactFormViewModel
import com.talvora.city.module.new_sw.ui.screens.dashboard.NeuSWDashboardViewModel
import com.talvora.city.module.new_sw.ui.screens.electric_meter.ElectricMeterSharedViewModel
import com.talvora.city.module.new_sw.ui.screens.electric_meter.sendMeter.SendMeterDataViewModel
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.NumbersOnlyValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator
import talvora.city.sdk.new_sw.koin.koinTalvoraCitySdkNeuSW
import talvora.city.sdk.new_sw.services.AnylineService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCityModuleNeuSW: Module = module {

        // Merges the SDK definitions into this module, so loading this one module is enough.
        includes(koinTalvoraCitySdkNeuSW)

        single {
            NeuSWModuleNavigationService()
        }

        viewModel {
            NeuSWDashboardViewModel(get<TalvoraCity>())
        }

        // Registered with single rather than viewModel, so every consumer, including
        // SendMeterDataViewModel, receives the same instance for the lifetime of the Koin
        // container.
        single {
            ElectricMeterSharedViewModel(get<AnylineService>())
        }

        viewModel {
            // context and city are resolved before the validators
            val context = androidContext()
            val city = get<TalvoraCity>()
            TempNeuSWContactFormViewModel(
                context,
                get<RequiredTextValidator>(),
                get<NumbersOnlyValidator>(),
                get<EmailTextValidator>(),
                get<SwitchRequiredValidator>(),
                city
            )
        }

        viewModel {
            SendMeterDataViewModel(
                get<TalvoraCity>(),
                get<ElectricMeterSharedViewModel>()
            )
        }

        // factory yields a fresh validator on every get, so two form view models never hold the
        // same validator instance.
        factory {
            RequiredTextValidator(androidContext())
        }

        factory {
            NumbersOnlyValidator(androidContext())
        }

        factory {
            EmailTextValidator(androidContext())
        }

        factory {
            SwitchRequiredValidator(androidContext())
        }

    }
