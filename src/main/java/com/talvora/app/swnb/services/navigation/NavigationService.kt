/*
 * Routes navigation for the app: it holds the app-level and bottom-bar NavHostControllers, passes
 * the app controller on to every module navigation service, and builds the combined nav graph from
 * those modules. Incoming intents go through handleAppLink, which branches on the push target
 * extra. Push payloads are read from a JSON extra, and disruption and bonus pushes first fetch
 * data on an IO coroutine before navigating on Main. Intents without a push target are treated as
 * deep links and mapped by handleDeeplinkViaUri to a route, a bottom-bar tab or the browser. Work
 * that needs the nav host can be queued with runWhenNavHostIsComposed until
 * setNavHostComposedState(true) is called.
 */
package com.talvora.app.swnb.services.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.talvora.app.swnb.R
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.bonus_program.services.BonusProgramService
import talvora.city.sdk.disruptions.services.DisruptionsService
import talvora.city.sdk.location.models.LocationCategory
import talvora.libs.notification.models.NotificationType
import talvora.libs.utils.ExternalUtils
import talvora.libs.utils.LogUtils
import talvora.ui.navigation.NavDeparture
import talvora.ui.navigation.NavLocationDetail
import talvora.ui.navigation.NavLocationList
import talvora.ui.navigation.NavTripSearch
import talvora.ui.navigation.services.ModuleNavigationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * As a KoinComponent it resolves the disruption and bonus services lazily with inject(), only when
 * a matching push arrives, instead of taking them through the constructor.
 */
class NavigationService(
    private val context: Context,
    private val moduleNavigationServices: List<ModuleNavigationService>,
    private val userFeedbackService: UserFeedbackService,
) : KoinComponent {
    /**
     * The setter forwards every new value, including null, to all module services, so they always
     * navigate with the controller held here.
     */
    var navControllerApp: NavHostController? = null
        set(value) {
            field = value
            moduleNavigationServices.forEach { moduleNavigationService ->
                moduleNavigationService.appNavController = value
            }
        }
    /**
     * Only the bonus deep link without a category uses this controller, to switch to the
     * "tab-bonus" tab.
     */
    var navControllerBottomNavigationBar: NavHostController? = null

    /**
     * Each module adds its destinations to the same builder, in list order, and receives the same
     * controller for navigation inside its screens.
     */
    fun getCompleteNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController)  {
        moduleNavigationServices.forEach  { moduleService ->
            moduleService.getNavGraph(navGraphBuilder, navController)
        }
    }

    /**
     * Holds work that needs the nav host; queued callbacks run once, in the order they were added.
     */
    private var isNavHostComposed = false
    private val navHostComposedCallbacks: MutableList<() -> Unit> = mutableListOf()
    /**
     * Setting true runs the queue in insertion order and then clears it, so no callback runs
     * twice; setting false only makes later callbacks queue again.
     */
    fun setNavHostComposedState(isComposed: Boolean) {
        isNavHostComposed = isComposed
        if (isNavHostComposed) {
            navHostComposedCallbacks.forEach { callback ->
                callback()
            }
            navHostComposedCallbacks.clear()
        }
    }
    /**
     * For example, two callbacks queued before composition both run on
     * setNavHostComposedState(true), while a third one added afterwards runs immediately.
     */
    fun runWhenNavHostIsComposed(callback: () -> Unit) {
        if (isNavHostComposed) {
            callback()
        } else {
            navHostComposedCallbacks += callback
        }
    }

    /**
     * When no app controller is set, the route is not navigated and a snackbar reports it instead.
     */
    fun navigateAppNavController(route: String) {
        navControllerApp?.let {
            it.navigate(route)
        } ?: run {
            userFeedbackService.showSnackbar("navControllerApp was null")
        }
    }

    /**
     * Sends the route to the system as an ACTION_VIEW intent whose data is the route parsed as a
     * URI, so it is resolved like any other link.
     */
    fun dispatchAppLink(route: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = route.toUri()
        }
        context.startActivity(intent)
    }

    /**
     * Returns success once the intent is dispatched, even though the disruption and bonus branches
     * navigate later in a coroutine; returns failure for unusable deep link data or any exception
     * thrown synchronously.
     */
    fun handleAppLink(intent: Intent, activity: Activity): Result<Unit> {
        return try {
            val pushTarget = intent.getStringExtra("PUSH_TARGET") ?: ""
            when (NotificationType.getKeyForString(pushTarget)) {
                NotificationType.DISRUPTION -> {
                    val disruptionsService: DisruptionsService by inject()
                    // The list is fetched off the main thread, and each navigate call switches
                    // back to Main because NavController must be used on the main thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        val result = disruptionsService.fetchDisruptionList(true)
                        if (result.isSuccess) {
                            // The payload is parsed only after a successful fetch. An "id" of "42"
                            // or 42 leads to disruptionId=42, while a missing or non-numeric id
                            // becomes -1 and nothing is navigated.
                            val jsonPushValues: JSONObject = JSONObject(intent.getStringExtra("PUSH_VALUE") ?: "{}")
                            val disruptionId: Int = jsonPushValues.opt("id")?.toString()?.toIntOrNull() ?: -1
                            if (disruptionId >= 0) {
                                try {
                                    // If navigating to the detail route throws, the disruption
                                    // list is opened instead.
                                    withContext(Dispatchers.Main) {
                                        navControllerApp?.navigate("disruptions/detail?disruptionId=$disruptionId")
                                    }
                                } catch (ex: Exception) {
                                    withContext(Dispatchers.Main) {
                                        navControllerApp?.navigate("disruptions/list")
                                    }
                                }
                            }
                        } else {
                            // A failed fetch opens the list without reading the payload.
                            withContext(Dispatchers.Main) {
                                navControllerApp?.navigate("disruptions/list")
                            }
                        }
                    }
                }

                // A default push needs no navigation but still counts as success.
                NotificationType.DEFAULT -> {
                }

                NotificationType.OPEN_URL -> {
                    // "url" must exist and be a string; otherwise get or the cast throws and the
                    // outer catch returns failure.
                    val jsonPushValues: JSONObject = JSONObject(intent.getStringExtra("PUSH_VALUE") ?: "")
                    val uri: Uri = (jsonPushValues.get("url") as String).toUri()
                    handleDeeplinkViaUri(uri)
                }

                NotificationType.GARBAGE -> {
                    navControllerApp?.navigate("garbage/list")
                }

                NotificationType.BONUS_PROGRAM -> {
                    val bonusProgramService: BonusProgramService by inject()
                    CoroutineScope(Dispatchers.IO).launch {
                        // The id is read inside the coroutine. For {"id":"b7"}, fetchBonus("b7")
                        // succeeding leads to bonus/detail?bonusId=b7, and every other outcome
                        // (missing or empty id, failed or throwing fetch, failed navigation) opens
                        // bonus/list.
                        val jsonPushValues: JSONObject = JSONObject(intent.getStringExtra("PUSH_VALUE") ?: "{}")
                        val bonusId: String = jsonPushValues.opt("id")?.toString() ?: ""
                        if (bonusId.isNotEmpty()) {
                            val result = try {
                                bonusProgramService.fetchBonus(bonusId)
                            } catch (e: Exception) {
                                withContext(Dispatchers.Main) {
                                    navControllerApp?.navigate("bonus/list")
                                }
                                // Leaves the coroutine after the fallback, so no result is used
                                // when the fetch threw.
                                return@launch
                            }
                            try {
                                if (result.isSuccess) {
                                    withContext(Dispatchers.Main) {
                                        navControllerApp?.navigate("bonus/detail?bonusId=$bonusId")
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        navControllerApp?.navigate("bonus/list")
                                    }
                                }
                            } catch (ex: Exception) {
                                withContext(Dispatchers.Main) {
                                    navControllerApp?.navigate("bonus/list")
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                navControllerApp?.navigate("bonus/list")
                            }
                        }
                    }
                }
                // No push target: the intent's data is handled as deep link
                null -> {
                    // Data is only treated as a deep link if it contains the configured base
                    // scheme anywhere in the string; missing data or any other data returns
                    // failure without navigating.
                    intent.dataString?.let { dataString ->
                        if (!dataString.contains(context.getString(R.string.deeplink_base_scheme))) {
                            return Result.failure(Exception())
                        }
                        handleDeeplinkViaUri(dataString.toUri())
                    } ?: return Result.failure(Exception())
                }
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            LogUtils.log(
                context = context,
                tag = "NavigationService",
                message = e.stackTraceToString(),
            )
            LogUtils.log(
                context = context,
                tag = "NavigationService",
                message = "Could not handle intent for Module. Make sure you've added the required Module to the NavGraphService, e.g. via Koin dependency incjection.",
                level = LogUtils.Level.Error,
            )
            Result.failure(e)
        }
    }
    /**
     * Maps the parsed link category to a destination, using typed route objects for some
     * destinations and string routes for others. Categories not listed open the original URI in
     * the browser.
     */
    private fun handleDeeplinkViaUri(uri: Uri) {
        val deepLink = SWNBApplinkScheme.getDeepLinkCategoryOrNull(context, uri)
        when (deepLink.category) {
            DeepLinkCategory.TRIP -> {
                navControllerApp?.navigate(
                    route = NavTripSearch(
                        destinationName = deepLink.tripName,
                        destinationLat = deepLink.tripLat,
                        destinationLng = deepLink.tripLng,
                    ),
                )
            }

            DeepLinkCategory.TICKETS -> {
                navControllerApp?.navigate("ticketing/handyticket/dashboard")
            }

            DeepLinkCategory.MAP -> {
                navControllerApp?.navigate("location/dashboard")
            }

            // With a category id, for example 5, this leads to "bonus/list?categoryId=5"; without
            // one, the bottom bar switches to the bonus tab.
            DeepLinkCategory.BONUS_PROGRAM -> {
                deepLink.bonusCategoryId?.let {
                    navControllerApp?.navigate("bonus/list?categoryId=$it")
                } ?: run {
                    navControllerBottomNavigationBar?.navigate("tab-bonus")
                }
            }

            DeepLinkCategory.BONUS_PROGRAM_BY_ID -> {
                deepLink.bonusId?.let {
                    navControllerApp?.navigate("bonus/detail?bonusId=$it")
                } ?: run {
                    navControllerApp?.navigate("bonus/list")
                }
            }

            DeepLinkCategory.PARKING_OVERVIEW -> {
                navControllerApp?.navigate(
                    route = NavLocationList(LocationCategory.PARKING.type),
                )
            }

            // Without a parking id nothing is navigated.
            DeepLinkCategory.PARKING_BY_ID -> {
                deepLink.parkingId?.let {
                    navControllerApp?.navigate(
                        route = NavLocationDetail(
                            locationId = it,
                            locationCategory = LocationCategory.PARKING.type,
                        ),
                    )
                }
            }

            DeepLinkCategory.GARBAGE -> {
                navControllerApp?.navigate("garbage/list")
            }

            DeepLinkCategory.DEPARTURE -> navControllerApp?.navigate(route = NavDeparture)
            DeepLinkCategory.TRAFFIC_DISRUPTION_OVERVIEW -> {
                navControllerApp?.navigate("disruptions/list")
            }
            // "17" opens detail 17 and a missing id opens the list, while non-numeric text such as
            // "abc" makes toInt throw and returns without navigating.
            DeepLinkCategory.TRAFFIC_DISRUPTION_BY_ID -> {
                val disruptionId = try {
                    deepLink.trafficDisruptionId?.toInt()
                } catch (ex: Exception) {
                    return
                } ?: run {
                    navControllerApp?.navigate("disruptions/list")
                    return
                }
                navControllerApp?.navigate("disruptions/detail?disruptionId=$disruptionId")
            }
            DeepLinkCategory.METER_READING -> {
              navControllerApp?.navigate("neusw/meter")
            }
            // An explicit no-op, kept separate from else so that these links never open the
            // browser.
            DeepLinkCategory.DEFAULT -> {}
            else -> {
                ExternalUtils.openBrowser(context = context, url = uri.toString())
            }
        }
    }
    private fun getModuleRoute(deepLink: Uri): String {
        val deepLinkRoute =
            if (isDeeplinkExternal(deepLink)) {
                deepLink.toString().substringAfter("${deepLink.host}/")
            } else {
                deepLink.toString().substringAfter("${deepLink.scheme}://")
            }
        if (deepLinkRoute.startsWith("app/") || deepLinkRoute.startsWith("uni/")) {
            return deepLinkRoute.substringAfter("/")
        }
        return deepLinkRoute
    }
    /**
     * External links carry the module tag in their query string; internal links carry it as their
     * host.
     */
    private fun getModuleTag(deepLink: Uri): String? {
        return if (isDeeplinkExternal(deepLink)) deepLink.query else deepLink.host
    }
    /**
     * A link is external when its host equals the applink_host string resource.
     */
    private fun isDeeplinkExternal(deepLink: Uri) = deepLink.host == context.getString(R.string.applink_host)
}
