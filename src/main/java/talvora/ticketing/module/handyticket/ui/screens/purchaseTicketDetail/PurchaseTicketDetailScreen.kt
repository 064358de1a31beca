/*
 * Shows one product's purchase details and lets the user pay for it. On first composition the
 * product selected in the shared requirements view model is passed into
 * PurchaseTicketDetailViewModel, and the UI redraws from that view model's state flow: zones,
 * passengers, validity, then price and payment options once an offer response arrives. An
 * authentication LiveData decides whether the payment controls or a login button appear below the
 * offer. Every success path that is handled here pops the back stack to the dashboard route and
 * keeps the dashboard. The UI also writes back into viewModel.state for required-input edits, so
 * that state is shared by both sides.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import androidx.compose.ui.text.style.TextAlign
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.fromHex
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.TaskResultContracts
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketAddPayment
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.LeftRight
import talvora.ticketing.module.handyticket.ui.components.OfferRequiredInputsView
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements.PurchaseTicketRequirementsSharedViewModel
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin lookups. sharedViewModel is only read here for selectedProduct
 * and the favorite LiveData, and favorite changes go through viewModel.
 */
@Composable
fun PurchaseTicketDetailScreen(
    navController: NavController,
    viewModel: PurchaseTicketDetailViewModel = koinViewModel(),
    sharedViewModel: PurchaseTicketRequirementsSharedViewModel = get()
) {
    // The same context goes to every view model call. The PayPal card casts it to
    // FragmentActivity, so this screen must be hosted in a FragmentActivity or that tap throws
    // ClassCastException.
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current



    // A Unit key runs this once each time the screen enters composition, not on recomposition. If
    // the screen leaves and comes back, setProduct runs again with the current selectedProduct.
    LaunchedEffect(key1 = Unit) {
        viewModel.setProduct(context, sharedViewModel.selectedProduct)
    }

    // Keyed on the lifecycle owner, so one observer is registered per owner. A Lifecycle replays
    // events up to its current state to a newly added observer. If the owner is already resumed,
    // ON_RESUME therefore fires right away as well as on every later return to the screen, such as
    // coming back from an external payment activity, where the observer finishes a started PayPal
    // payment and goes back to the dashboard.
    LaunchedEffect(key1 = owner) {
        owner.lifecycle.addObserver(
            PurchaseTicketDetailLifecycleObserver(viewModel, context, navController)
        )
    }

    // Collection pauses while the lifecycle is below STARTED. The value kept is the last one seen,
    // so the UI resumes from the current state when collection restarts.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // observeAsState gives null until the LiveData emits, and null counts as unauthenticated.
    // Until then the login button is shown instead of the payment controls.
    val isAuthenticated = viewModel.stateIsAuthenticatedLive.observeAsState().value ?: false
    // Both a null LiveData and a missing value fall back to false. In that case the outline star
    // is shown and a tap calls setAsFavorite.
    val isFavorite =
        sharedViewModel.isProductFavoriteLive?.observeAsState(initial = false)?.value ?: false

    Scaffold(topBar = {
        val actions = buildList {
            // Exactly one action is built. The icon only flips when the favorite LiveData emits
            // after removeFavorite or setAsFavorite, because nothing here changes it locally.
            if (isFavorite) {
                add(
                    AppBarAction(
                        iconRes = GlobalTheme.icons.starFilled,
                        contentDescription = stringResource(R.string.accessibility_location_search_remove_favorite),
                        label = stringResource(R.string.accessibility_location_search_remove_favorite),
                        visibility = AppBarActionVisibility.ALWAYS,
                        onClick = {
                            viewModel.removeFavorite()
                        }
                    )
                )
            } else {
                add(
                    AppBarAction(
                        iconRes = GlobalTheme.icons.star,
                        contentDescription = stringResource(R.string.accessibility_location_search_mark_favorite),
                        label = stringResource(R.string.accessibility_location_search_mark_favorite),
                        visibility = AppBarActionVisibility.ALWAYS,
                        onClick = {
                            viewModel.setAsFavorite()
                        }
                    )
                )
            }
        }
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = state.product.displayName,
            navigationIcon = { AppBarBackNavigationButton() },
            actions = actions
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(state = rememberScrollState())
                .padding(horizontal = 12.dp)
        ) {

            // Section captions are literal strings rather than string resources, so they are not
            // localized through R.string.
            HtCaption(text = "Details")

            Card {
                Column {
                    // The price level row always comes first in the card, with an empty left slot.
                    LeftRight(
                        left = {},
                        right = {
                            Text(text = state.product.priceLevel)
                        }
                    )
                    // Each zone row appears only when its zone is non-null and non-empty. Its
                    // divider is drawn before it, separating it from the row above. Example: start
                    // "A", dest "" and via null give price level, divider, "A".
                    state.product.tariffParams.tariffZoneStart?.takeIf { it.isNotEmpty() }
                        ?.also { zone ->
                            HorizontalDivider()
                            LeftRight(
                                left = {},
                                right = {
                                    Text(text = zone)
                                }
                            )
                        }
                    state.product.tariffParams.tariffZoneDest?.takeIf { it.isNotEmpty() }
                        ?.also { zone ->
                            HorizontalDivider()
                            LeftRight(
                                left = {},
                                right = {
                                    Text(text = zone)
                                }
                            )
                        }
                    state.product.tariffParams.tariffZoneVia?.takeIf { it.isNotEmpty() }?.also { zone ->
                        HorizontalDivider()
                        LeftRight(
                            left = {},
                            right = {
                                Text(text = zone)
                            }
                        )
                    }
                }
            }

            HtCaption(text = "Passagiere")
            Card {
                Column {
                    // Dividers are drawn only for index > 0, so n passengers give n-1 dividers. A
                    // null list leaves the card empty, and a null name shows "-" next to the
                    // count.
                    state.product.tariffParams.passengerTypes?.forEachIndexed { index, it ->
                        if (index > 0) {
                            HorizontalDivider()
                        }
                        LeftRight(
                            left = {
                                Text(text = it.name ?: "-")
                            },
                            right = {
                                Text(text = "${it.count}")
                            }
                        )
                    }
                }
            }

            HtCaption(text = "Gültigkeit")
            Card {
                Column {
                    // The validity row is always shown. Its text comes from formatCalender with
                    // validFrom and the preset string.
                    val calenderText = state.product.tariffParams.let { tariffParams ->
                        CalendarFormatUtils.formatCalender(tariffParams.validFrom, default = "Jetzt")
                    }
                    LeftRight(
                        left = {},
                        right = {
                            Text(
                                text = calenderText,
                                fontWeight = FontWeight.Bold,
                            )
                        },
                    )
                }
            }
            // The spinner is drawn independently of error and offerResponse, so the state alone
            // decides whether they appear together.
            if (state.isLoading) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    CircularProgressIndicator()
                }
            }
            // Only the presence of an error matters here; its content is never displayed, just
            // this fixed message.
            state.error?.also {
                Text("Ticketdetails konnten nicht abgerufen werden")
            }
            // The whole price and payment block, including the login button, exists only while
            // offerResponse is non-null.
            state.offerResponse?.also { offerResponse ->
                HtCaption(text = "Ticketpreise")
                Card {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label column is unweighted and takes 80% of the row width. The
                        // weighted price column is measured after it and gets the remaining space,
                        // whatever its weight value.
                        Column(
                            modifier = Modifier.fillMaxWidth(0.8f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = offerResponse.offerLabel ?: "-",
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        Column(
                            modifier = Modifier.weight(4f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End
                        ) {
                            // maxLines = 1 keeps the price on a single line. A missing price or a
                            // null formattedOffer result shows "-".
                            Text(
                                text = offerResponse.price?.formattedOffer() ?: "-",
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }
                    }
                }
                Text(
                    text = offerResponse.offerDescription ?: "-",
                    modifier = Modifier.padding(12.dp),
                    style = GlobalTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Payment controls need both an offer and an authenticated user. Otherwise the
                // else branch offers only a login button.
                if (isAuthenticated) {
                    // Edits are written back by copying the current state with the new
                    // requiredInputList. The other state fields keep whatever value they hold at
                    // that moment.
                    OfferRequiredInputsView(
                        modifier = Modifier.padding(bottom = 16.dp),
                        offerInputs = offerResponse.requiredInputs,
                        requiredInputs = state.requiredInputList,
                        onNewValue = { requiredInputResults ->
                            viewModel.state.tryEmit(
                                viewModel.state.value.copy(requiredInputList = requiredInputResults)
                            )
                        }
                    )

                    // This effect sits inside the authenticated branch, so it runs when that
                    // branch enters composition. For example, it runs after login, or when an
                    // offer reappears after being cleared. It also loads the saved payment
                    // methods.
                    LaunchedEffect(key1 = isAuthenticated) {
                        viewModel.setRequiredInputs(context, isAuthenticated)
                        PurchaseTicketDetailPaymentMethodsRequest(isAuthenticated, viewModel, context)(this)
                    }

                    // Shown only when the state enables one-time PayPal. A tap hands the activity
                    // to the view model, and no completion callback is passed from here.
                    if (state.payPalOneTimePaymentEnabled) {
                        Card(
                            onClick = {
                                viewModel.payPalOneTimePaymentInitializeFlow(context as FragmentActivity)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors().copy(
                                containerColor = Color.fromHex("#ffc539")
                            ),
                        ) {
                            Text(text = "PayPal", modifier = Modifier.padding(12.dp).fillMaxWidth(), textAlign = TextAlign.Center)
                        }
                    }

                    if (state.googlePayEnabled) {
                        // The launcher exists only while Google Pay is enabled. A result is
                        // forwarded only when the status is RESULT_SUCCESS and PaymentData is
                        // present; a cancel or failure leaves the screen as it is.
                        val launcher = rememberLauncherForActivityResult(
                            TaskResultContracts.GetPaymentDataResult()
                        ) { result ->
                            val data = result.result as PaymentData?
                            if (result.status == Status.RESULT_SUCCESS && data != null) {
                                // On success this pops to the dashboard, the same as the other
                                // payment paths.
                                viewModel.startPaymentForGooglePay(context, data) {
                                    navController.popBackStack(
                                        route = "ticketing/handyticket/dashboard",
                                        inclusive = false
                                    )
                                }
                            }
                        }

                        // A tap first asks the view model for a payment-data task and launches it
                        // through the launcher above only from onSuccess. The onError lambda does
                        // nothing.
                        Card(
                            onClick = {
                                viewModel.getGooglePaymentTask(context, onSuccess = { task ->
                                    launcher.launch(task)
                                }, onFailure = {

                                })
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors().copy(
                                containerColor = Color.Black
                            ),
                        ) {
                            Text(text = "Google Pay", color = Color.White, modifier = Modifier.padding(12.dp).fillMaxWidth(), textAlign = TextAlign.Center)
                        }
                    }

                    Spacer(modifier = Modifier.height(6.dp))

                    // Example: googlePayEnabled false and payPalOneTimePaymentEnabled true give
                    // "oder", separating the wallet buttons from the saved methods. With neither
                    // enabled, "bezahlen" heads the saved methods.
                    val dividerText = if (state.googlePayEnabled || state.payPalOneTimePaymentEnabled) "oder" else "bezahlen"
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        HorizontalDivider(modifier = Modifier.weight(1f))
                        Text(
                            text = dividerText,
                            modifier = Modifier.padding(horizontal = 12.dp),
                            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                            style = GlobalTheme.typography.bodySmall
                        )
                        HorizontalDivider(Modifier.weight(1f))
                    }

                    // One button is drawn per preconfigured method. The method and its own
                    // paymentToken are passed together, and success pops to the dashboard.
                    state.preconfiguredPayMethods.forEach { method ->
                        Button(
                            onClick = {
                                viewModel.startPreconfiguredPayment(context, method, method.paymentToken) {
                                    navController.popBackStack(
                                        route = "ticketing/handyticket/dashboard",
                                        inclusive = false
                                    )
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(6.dp)
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The title comes from the method type through
                                // getReadableStringForPaymentType, and the method's own label is
                                // shown beneath it.
                                Text(
                                    PaymentMethodType.getReadableStringForPaymentType(method.type),
                                    fontWeight = FontWeight.Medium,
                                    style = GlobalTheme.typography.bodyLarge
                                )
                                Text(
                                    method.label,
                                    style = GlobalTheme.typography.bodySmall
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Goes to the add-payment destination by its navigation object, not a
                        // route string.
                        TextButton(
                            onClick = {
                                navController.navigate(NavTicketingHandyticketAddPayment)
                            },
                        ) {
                            Text(text = "Neue Zahlungsweise hinzufügen")
                        }
                    }

                } else {
                    // Unauthenticated users are sent to the login route. When they return,
                    // ON_RESUME fires again and the authentication LiveData decides which branch
                    // is drawn.
                    Button(onClick = { navController.navigate("ticketing/handyticket/login") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)) {
                        Text(text = stringResource(R.string.ticketing_login_to_buy))
                    }
                }
                // The bottom spacer follows both branches, so the scrollable content always ends
                // with 32.dp of space.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
