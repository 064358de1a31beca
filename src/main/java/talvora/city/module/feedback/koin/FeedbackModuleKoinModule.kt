/*
 * Koin module for the feedback feature. It pulls in the feedback SDK definitions and registers one
 * shared FeedbackModuleNavigationService. It also builds FeedbackViewModel from a caller-supplied
 * SavedStateHandle plus a TalvoraCity and a UserFeedbackService resolved from the graph.
 */
package talvora.city.module.feedback.koin

import androidx.lifecycle.SavedStateHandle
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.module.feedback.services.FeedbackModuleNavigationService
import talvora.city.module.feedback.ui.legal.FeedbackViewModel
import talvora.city.sdk.feedback.koin.koinTalvoraCitySdkFeedback
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val koinTalvoraCityModuleFeedback: Module = module {

    includes(koinTalvoraCitySdkFeedback)

    // Single means every lookup of the navigation service returns the same instance for the
    // lifetime of the Koin context.
    single {
        FeedbackModuleNavigationService()
    }

    // The SavedStateHandle is passed in as the first definition parameter
    viewModel { (handle: SavedStateHandle) ->
        FeedbackViewModel(
            savedStateHandle = handle,
            city = get<TalvoraCity>(),
            userFeedbackService = get<UserFeedbackService>()
        )
    }

}
