/*
 * Wires the events feature into Koin and pulls in the events SDK module so its definitions can be
 * resolved here. The navigation service is registered once and shared. The view models and form
 * validators are factories, so every injection builds a new instance. The detail view model takes
 * its SavedStateHandle from the caller's injection parameters rather than from the graph.
 */
package com.talvora.city.module.events.koin

import androidx.lifecycle.SavedStateHandle
import com.talvora.city.module.events.ui.screens.detail.EventDetailViewModel
import com.talvora.city.module.events.ui.screens.list.EventListViewModel
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.forms.validators.ImageRequiredValidator
import com.talvora.libs.designsystem.core.components.forms.validators.ValidatorDateRequired
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import talvora.city.sdk.events.koin.koinTalvoraCitySdkEvents
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.talvora.city.module.events.EventsModuleNavigationService

val koinTalvoraCityModuleEvents = module {
    includes(koinTalvoraCitySdkEvents)
    single { EventsModuleNavigationService() }
    factory { EventListViewModel(city = get<TalvoraCity>()) }
    // The handle must be passed as the first parameter when this view model is requested, or
    // resolution fails.
    factory {
            (handle: SavedStateHandle) ->
        EventDetailViewModel(
            handle,
            get<TalvoraCity>()
        )
    }

    //region Validators
    factory {
        // androidContext() only works if Koin was started with an Android context, and each
        // validator receives that context.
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
    //endregion
}
