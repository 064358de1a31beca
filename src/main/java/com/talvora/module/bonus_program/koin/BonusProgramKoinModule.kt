/*
 * Declares the Koin module for the bonus program screens. It pulls in the SDK's bonus program
 * definitions, registers one shared navigation service and a view model definition per screen, and
 * supplies fresh form validators. Screen view models get a SavedStateHandle passed in when they
 * are resolved, and get everything else from the graph with get(), matched by the constructor's
 * parameter type.
 */
package com.talvora.module.bonus_program.koin

import androidx.lifecycle.SavedStateHandle
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.validators.DateIsOlderThen18Validator
import com.talvora.libs.designsystem.core.components.forms.validators.ImageRequiredValidator
import com.talvora.libs.designsystem.core.components.forms.validators.ValidatorDateRequired
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.SwitchRequiredValidator
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.module.bonus_program.ui.screens.customer_center.RedeemInCustomerCenterViewModel
import com.talvora.module.bonus_program.ui.screens.detail.BonusDetailViewModel
import com.talvora.module.bonus_program.ui.screens.form.BonusRedemptionFormViewModel
import com.talvora.module.bonus_program.ui.screens.list.BonusListViewModel
import com.talvora.module.bonus_program.ui.screens.login.BonusProgramLoginViewModel
import com.talvora.module.bonus_program.ui.screens.profile.BonusProgramProfileViewModel
import com.talvora.module.bonus_program.ui.screens.redemption.BonusRedemptionViewModel
import com.talvora.module.bonus_program.ui.screens.redemption.ViewCodeAgainViewModel
import talvora.city.bonus_program.koin.koinTalvoraCitySdkBonusProgram
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCityModuleBonusProgram: Module = module {
    // Definitions from the included module load together with this one, so anything it declares
    // can be resolved by the get() calls below.
    includes(koinTalvoraCitySdkBonusProgram)

    // As a single, one instance is created and then shared by every injection for the lifetime of
    // the Koin context.
    single {
        BonusProgramModuleNavigationService()
    }

    // The destructured lambda parameter means the caller must pass a SavedStateHandle as a
    // definition parameter when resolving this view model.
    viewModel { (savedStateHandle: SavedStateHandle) ->
        BonusListViewModel(
            savedStateHandle = savedStateHandle,
            city = get<TalvoraCity>()
        )
    }

    viewModel { (savedStateHandle: SavedStateHandle) ->
        BonusProgramLoginViewModel(
            savedStateHandle = savedStateHandle,
            city = get(),
            _textRequiredValidator = get(),
            _dateRequiredValidator = get(),
            _switchRequiredValidator = get()
        )
    }

    viewModel { (savedStateHandle: SavedStateHandle) ->
        BonusDetailViewModel(
            savedStateHandle = savedStateHandle,
            city = get()
        )
    }

    viewModel { (savedStateHandle: SavedStateHandle) ->
        BonusRedemptionViewModel(
            savedStateHandle = savedStateHandle,
            city = get()
        )
    }

    // This form view model takes the validators plus the city, each resolved by the type its
    // constructor declares.
    viewModel { (savedStateHandle: SavedStateHandle) ->
        BonusRedemptionFormViewModel(
            savedStateHandle = savedStateHandle,
            _textRequiredValidator = get(),
            _imageRequiredValidator = get(),
            _emailTextValidator = get(),
            _switchRequiredValidator = get(),
            city = get()
        )
    }

    // Only the handle is needed here, so resolving it touches no other definition.
    viewModel { (savedStateHandle: SavedStateHandle) ->
        RedeemInCustomerCenterViewModel(
            savedStateHandle = savedStateHandle
        )
    }

    // This is the only view model here that takes no parameters, so it can be resolved without a
    // SavedStateHandle.
    viewModel {
        BonusProgramProfileViewModel(
            city = get()
        )
    }

    viewModel { (savedStateHandle: SavedStateHandle) ->
        ViewCodeAgainViewModel(
            savedStateHandle = savedStateHandle,
            city = get()
        )
    }

    /////////////
    // Validators
    /////////////

    factory {
        // As a factory, each get() builds a new validator, so no two view models share one
        // instance. androidContext() throws unless Koin was started with an Android context.
        RequiredTextValidator(
            context = androidContext()
        )
    }

    factory {
        ValidatorDateRequired(
            context = androidContext()
        )
    }

    factory {
        ImageRequiredValidator(
            context = androidContext()
        )
    }

    factory {
        EmailTextValidator(
            context = androidContext()
        )
    }

    factory {
        SwitchRequiredValidator(
            context = androidContext()
        )
    }

    factory {
        // This validator is also built from the Android context and is created anew on each
        // resolution.
        DateIsOlderThen18Validator(
            context = androidContext()
        )
    }
}
