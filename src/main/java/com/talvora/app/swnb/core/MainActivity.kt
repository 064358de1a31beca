/*
 * Hosts the Compose app inside the global theme and wires app-level services to the activity
 * lifecycle. On creation it initialises the image picker and push notifications. On every resume
 * it sends a device ping, runs an update check and, once the navigation host is composed, hands
 * the current intent to the navigation service as an app link. A new intent replaces the stored
 * one so the next resume sees it. A link that is handled successfully is swapped for an empty
 * intent so it is not handled twice.
 */
package com.talvora.app.swnb.core

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.talvora.app.swnb.R
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.ui.AppRoot
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.theme.ProvideGlobalTheme
import com.talvora.libs.push.fcm.CorePushNotificationService
import com.talvora.libs.push.fcm.services.FcmTokenService
import com.galdebex.libs.distribution.DistributionService
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.oidc.TalvoraOidc
import talvora.city.sdk.analytics.models.DeviceInformation
import talvora.mobile.services.push.models.PushRegister
import talvora.mobile.services.push.services.pushNotification.PushNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : FragmentActivity() {

    /**
     * Koin resolves each injected service lazily, on first access, not when the activity is
     * constructed.
     */
    private val talvoraCity: TalvoraCity by inject()
    internal val corePushNotificationService: CorePushNotificationService by inject()
    internal val pushNotificationService: PushNotificationService by inject()
    private val fcmTokenService: FcmTokenService by inject()
    private val _imagePickerService: ImagePickerService by inject()
    private val navigationService: NavigationService by inject()
    private val oidc: TalvoraOidc by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            ProvideGlobalTheme {
                AppRoot()
            }
        }

        setupImagePickerService()
        setupPushNotificationService()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Android calls onResume after onNewIntent, so storing the intent here lets handleIntent's
        // default argument pick up the latest link.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Log.e("HELP", "onresume")

        sendPing()
        DistributionService(403).checkForUpdate(this, 551)
        // Link handling is deferred because navigating requires the nav host to exist; on a cold
        // start the composition may not be ready yet.
        navigationService.runWhenNavHostIsComposed {
            handleIntent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The default argument is evaluated at each call, so it reads whatever intent is stored at
     * that moment.
     */
    private fun handleIntent(intent: Intent = getIntent()) {
        // The sign-in page returns to the app through swu://sso/redirect; the OIDC SDK finishes
        // the sign-in with the code it carries.
        intent.data?.takeIf { it.scheme == "swu" && it.host == "sso" }?.let { uri ->
            oidc.ulmAuthenticationService.loginHandleAuthorizationCodeIntent(uri)
            setIntent(Intent())
            return
        }
        val result = navigationService.handleAppLink(intent, this)

        result
            .onSuccess {
                // Clear the handled intent so the link is not processed again
                setIntent(Intent())
            }
            .onFailure { }
    }

    private fun setupPushNotificationService() {
        // The theme's primary colour is converted to an ARGB int before being passed to the push
        // setup.
        val primaryColor = GlobalTheme.getInstance().colors.primary.toArgb()

        // The callback ignores its argument, fetches a fresh FCM token and registers it under the
        // type "fcm".
        corePushNotificationService.setup(
            this,
            { _ ->
                CoroutineScope(Dispatchers.IO).launch {
                    val result = corePushNotificationService.fcmGetToken()
                    result.onSuccess { value ->
                        val pushRegister = PushRegister("fcm", value)
                        pushNotificationService.register(pushRegister)
                    }
                }
            },
            R.drawable.swnb_push_notification_icon,
            primaryColor
        )

        // A token is fetched and registered immediately only when none is recorded as registered
        // yet.
        if (fcmTokenService.getCurrentRegisteredToken() == null) {
            CoroutineScope(Dispatchers.IO).launch {
                val result = corePushNotificationService.fcmGetToken()
                result.onSuccess { value ->
                    val registerToken = PushRegister("fcm", value)
                    pushNotificationService.register(registerToken)
                }
            }
        }
    }

    private fun setupImagePickerService() {
        _imagePickerService.initialize(this)
    }

    private fun sendPing() {
        lifecycleScope.launch(Dispatchers.IO) {
            // For example, manufacturer "Google" and model "Pixel 7" give "Google Pixel 7".
            val infoModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
            val infoVersion = android.os.Build.VERSION.RELEASE
            val deviceInfo = DeviceInformation(infoModel, infoVersion)

            // Runs in lifecycleScope, so the ping is cancelled if the activity is destroyed first.
            talvoraCity.talvoraAnalytics.ping.sendPing(deviceInfo)
                .onSuccess { }
                .onFailure { }
        }
    }

}
