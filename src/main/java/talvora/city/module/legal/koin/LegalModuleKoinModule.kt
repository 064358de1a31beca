/*
 * Wires the legal feature into Koin: it includes the legal SDK definitions, registers a single
 * navigation service and builds a LegalViewModel on each request.
 */
package talvora.city.module.legal.koin

import androidx.lifecycle.SavedStateHandle
import com.talvora.city.services.TalvoraCity
import talvora.city.module.legal.services.LegalModuleNavigationService
import talvora.city.module.legal.ui.legal.LegalViewModel
import talvora.city.sdk.legal.koin.koinTalvoraCitySdkLegal
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val koinTalvoraCityModuleLegal = module {
  includes(
    koinTalvoraCitySdkLegal,
  )

  single {
    LegalModuleNavigationService()
  }
  // The caller passes in the SavedStateHandle when it resolves the ViewModel; the city and the
  // feedback service come from the Koin graph.
  viewModel { (savedStateHandle: SavedStateHandle) ->
    LegalViewModel(
      savedStateHandle = savedStateHandle,
      city = get<TalvoraCity>(),
      userFeedbackService = get(),
    )
  }
}
