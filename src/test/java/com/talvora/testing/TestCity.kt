package com.talvora.testing

import android.app.Application
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.core.koin.appKoinModule
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.DarkModeSetting
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.theme.ProvideGlobalTheme
import com.talvora.libs.designsystem.core.theme.ThemeData
import org.koin.android.ext.koin.androidContext
import androidx.compose.runtime.CompositionLocal
import org.koin.compose.KoinContext
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talvora.mobile.services.models.models.ApiHost
import talvora.stubs.city.CityApiServer
import talvora.stubs.device.DeviceKeyStore
import talvora.ui.navigation.services.ModuleNavigationService

/**
 * The app's Koin graph (appKoinModule and the given feature modules, or with [appKoin] the one
 * App started) against a stand-in city API server on a free port, for tests. [close] stops both.
 */
@OptIn(KoinInternalApi::class)
class TestCity(vararg modules: Module, appKoin: Boolean = false) : AutoCloseable {

    val server: CityApiServer = CityApiServer().start(0)
    val app: Application = RuntimeEnvironment.getApplication()

    init {
        DeviceKeyStore.install()
        val testModules = listOf(module { single { ApiHost(server.baseUrl, "test-token") } }) + modules
        if (appKoin) {
            // The App the manifest names started Koin with every module; the given ones replace
            // their definitions there.
            loadKoinModules(testModules)
        } else {
            if (GlobalContext.getOrNull() != null) stopKoin()
            startKoin {
                androidContext(app)
                modules(listOf(appKoinModule) + testModules)
            }
        }
        // koin-compose keeps the Koin it met first as its composition locals' default, for every
        // later test in this class loader; they are pointed at this test's Koin, as in a new process.
        val default = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        default.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
        default.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Shows the routes of the given navigation services in an activity, hosted as the app's root
     * does (theme, snackbar host, user feedback dialogs), starting at [startRoute].
     */
    fun show(startRoute: String, vararg services: ModuleNavigationService): Shown {
        // Work that an earlier test left scheduled on the main thread (a frame for a running
        // animation, a snapshot change to apply) was dropped with that test's looper messages, but
        // the Choreographer and Compose's main dispatcher, which live on, still count it as
        // scheduled and would never schedule more: nothing would recompose.
        Choreographer.getInstance().let { choreographer ->
            Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(choreographer, false)
        }
        (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let { dispatcher ->
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
            dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        }
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers += controller
        val activity = controller.get()
        val feedback = get<UserFeedbackService>()
        lateinit var nav: NavHostController
        activity.setContent {
            // KoinContext hands this test's Koin to koin-compose, whose default scope would
            // otherwise stay the one of the first test in this class loader.
            KoinContext {
            ProvideGlobalTheme {
                GlobalTheme.getInstance().Material3Theme(ThemeData(), DarkModeSetting.Light) {
                    nav = rememberNavController()
                    services.forEach { it.appNavController = nav }
                    Scaffold(snackbarHost = { feedback.getSnackbarHost() }) { padding ->
                        NavHost(nav, startDestination = startRoute, modifier = androidx.compose.ui.Modifier.padding(padding)) {
                            services.forEach { it.getNavGraph(this, nav) }
                        }
                    }
                    if (feedback._showDialog.value) feedback.getDialog()
                    if (feedback._showLoadingDialog.value) feedback.GetLoadingDialog()
                }
            }
            }
        }
        val screen = ComposeScreen(activity)
        screen.idle()
        return Shown(activity, screen, nav)
    }

    class Shown(val activity: ComponentActivity, val screen: ComposeScreen, val nav: NavHostController) {
        val route: String? get() = nav.currentDestination?.route
    }

    private val controllers = mutableListOf<ActivityController<ComponentActivity>>()

    override fun close() {
        // Ends the shown activities first, so no composition, animation or image load of this
        // test is left running into the next one.
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
    }
}
