/*
 * Registers with Koin the HandyTicket SDK client, the feature's navigation and secure-purchase
 * services, and the view models of this feature's screens and widgets. One HandyTicket instance is
 * built from a HandyTicketConfiguration, and nearly every view model receives that same instance
 * through get(). Screens tied to one subscription, ticket or payment page pass a SavedStateHandle
 * as a Koin parameter, and the view model reads its id or URL from it. HandyTicketConfiguration
 * and UserFeedbackService are not declared here, so they must be registered in another loaded
 * module, and androidContext must be set when Koin starts.
 */
package talvora.ticketing.module.handyticket.koin

import androidx.lifecycle.SavedStateHandle

import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.ticketing.module.handyticket.HandyTicketConfiguration
import talvora.ticketing.module.handyticket.HandyTicketCredentialsEnvironment
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.module.handyticket.services.HandyTicketSecurePurchaseService
import talvora.ticketing.module.handyticket.ui.components.activeSubscriptionsView.ActiveSubscriptionsViewModel
import talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView.ActiveTicketsHorizontalScrollViewModel
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.AccountManagementViewModel
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.AddPaymentViewModel
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.paymentWebScreen.PaymentWebViewModel
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.editAddress.EditAddressViewModel
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.editData.EditDataViewModel
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.editPin.EditPinViewModel
import talvora.ticketing.module.handyticket.ui.screens.authentication.login.LoginViewModel
import talvora.ticketing.module.handyticket.ui.screens.authentication.register.RegisterViewModel
import talvora.ticketing.module.handyticket.ui.screens.authentication.resetPin.ResetPinViewModel
import talvora.ticketing.module.handyticket.ui.screens.dashboard.DashboardViewModel
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail.PurchaseTicketDetailViewModel
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements.PurchaseTicketRequirementsSharedViewModel
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.cancel.SubscriptionCancelViewModel
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.changePayment.SubscriptionChangePaymentViewModel
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.detail.SubscriptionDetailViewModel
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.list.SubscriptionListViewModel
import talvora.ticketing.module.handyticket.ui.screens.ticket.TicketViewModel
import talvora.ticketing.module.handyticket.ui.screens.ticketList.TicketListViewModel
import talvora.ticketing.module.handyticket.ui.widgets.activeTickets.ActiveTicketsWidgetViewModel
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationCredentials
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationEnvironment

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val koinTalvoraCityModuleHandyTicket: Module = module {

    // Declared as single so every screen shares one SDK client and whatever state it keeps; Koin
    // builds it on the first request.
    single {
        val configuration = get<HandyTicketConfiguration>()
        // Only LIVE selects the live backend; every other HandyTicketCredentialsEnvironment
        // constant falls into else and gets BETA.
        val configurationEnvironment = when (configuration.environment) {
            HandyTicketCredentialsEnvironment.LIVE -> ConfigurationEnvironment.LIVE
            else -> ConfigurationEnvironment.BETA
        }
        // Configuration fields are mapped by name onto the SDK's kvpId and credentials.
        HandyTicket(
            context = androidContext(),
            kvpId = configuration.kvpId,
            credentials = ConfigurationCredentials(
                apiKey = configuration.apiKey,
                clientId = configuration.clientId,
                environment = configurationEnvironment,
                apiHost = configuration.apiHost,
                refreshTokenHost = configuration.refreshTokenHost
            ),
            isGooglePayEnabled = configuration.isGooglePayEnabled
        )
    }

    // Single, so all screens share one navigation service instance.
    single {
        HandyTicketModuleNavigationService()
    }

    // Factory, so each view model that asks for it gets a new instance built on the application
    // context.
    factory {
        HandyTicketSecurePurchaseService(androidContext())
    }

    // region Dashboard
    viewModel {
        // Needs only the shared HandyTicket client, resolved by type.
        DashboardViewModel(
            handyTicket = get()
        )
    }
    // endregion

    // region Account Management
    viewModel {
        // Arguments are positional, so their order must match the constructor; the explicit type
        // arguments select the bindings.
        AccountManagementViewModel(
            get<HandyTicket>(),
            get<HandyTicketSecurePurchaseService>(),
            get<UserFeedbackService>()
        )
    }
    // endregion

    // region Authentication
    viewModel {
        // androidContext() supplies the application context, not an Activity, so it lives as long
        // as the view model.
        LoginViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }

    viewModel {
        // Wired the same way as login: application context, shared client and feedback service.
        ResetPinViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }

    viewModel {
        // Same three dependencies as login and PIN reset.
        RegisterViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }
    // endregion

    //region Account Management
    viewModel {
        // Same dependency set as the authentication view models.
        EditDataViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }

    viewModel {
        // Same dependency set as the other edit screens.
        EditPinViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }

    viewModel {
        // Same dependency set as the other edit screens.
        EditAddressViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }

    viewModel {
        // securePurchaseService comes from the factory binding, so each purchase detail view model
        // gets its own instance.
        PurchaseTicketDetailViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get(),
            handyTicketSecurePurchaseService = get(),
        )
    }

    viewModel {
        // Takes no context, only the shared client and feedback service.
        TicketListViewModel(
            handyTicket = get(),
            userFeedbackService = get(),
        )
    }

    viewModel {
        // Same dependency set as the edit screens.
        AddPaymentViewModel(
            context = androidContext(),
            handyTicket = get(),
            userFeedbackService = get()
        )
    }
    // endregion

    //region Subscriptions

    viewModel {
        // List screens get only the shared client and no feedback service.
        SubscriptionListViewModel(
            handyTicket = get()
        )
    }

    viewModel {
        // Needs only the shared client.
        ActiveSubscriptionsViewModel(
            handyTicket = get()
        )
    }

    // The caller must pass the SavedStateHandle with parametersOf; if the "id" entry is missing,
    // the view model receives an empty string instead of the call failing.
    viewModel { (handle: SavedStateHandle) ->
        SubscriptionDetailViewModel(
            id = handle.get<String>("id") ?: "",
            handyTicket = get()
        )
    }

    // Reads "subscriptionId", not "id" as the detail screen does, so each route must store the
    // argument under the matching key; a missing key yields "".
    viewModel { (handle: SavedStateHandle) ->
        SubscriptionChangePaymentViewModel(
            context = androidContext(),
            subscriptionId = handle.get<String>("subscriptionId") ?: "",
            handyTicket = get<HandyTicket>(),
            userFeedbackService = get<UserFeedbackService>()
        )
    }

    // Same key and empty-string fallback as the change-payment screen.
    viewModel { (handle: SavedStateHandle) ->
        SubscriptionCancelViewModel(
            context = androidContext(),
            subscriptionId = handle.get<String>("subscriptionId") ?: "",
            handyTicket = get<HandyTicket>(),
            userFeedbackService = get<UserFeedbackService>()
        )
    }

    // endregion

    // region Ticket components
    viewModel {
        // Needs only the shared client.
        ActiveTicketsHorizontalScrollViewModel(
            handyTicket = get(),
        )
    }
    // endregion

    //region Ticket

    viewModel { (handle: SavedStateHandle) ->
        TicketViewModel(
            ticketId = handle.get<String>("ticketId") ?: "",
            handyTicket = get(),
            userFeedbackService = get()
        )
    }
    // endregion

    // region Purchase ticket requirements
    single {
        // Bound with single rather than viewModel, so one instance is shared by every requirements
        // screen and is not owned by any screen's ViewModelStore; its state outlives the screens
        // until Koin releases it.
        PurchaseTicketRequirementsSharedViewModel(
            handyTicket = get(),
            userFeedbackService = get()
        )
    }
    // endregion

    // region Widgets

    viewModel {
        // Needs only the shared client.
        ActiveTicketsWidgetViewModel(
            handyTicket = get(),
        )
    }

    // The page address comes from the "url" entry; without it the view model receives an empty
    // string.
    viewModel { (handle: SavedStateHandle) ->
        PaymentWebViewModel(
            url = handle.get<String>("url") ?: "",
            handyTicket = get(),
            userFeedbackService = get(),
        )
    }

    // endregion

}
