/*
 * Connects Firebase Cloud Messaging to the app's notification layer: on construction it fetches
 * the FCM token in the background and passes it to the token service under "fcm". The setup method
 * binds the permission service to an activity and stores the default icon and color in their
 * caches. The permission request goes to that same permission service instance. testNotification
 * shows a notification built locally, without any message from Firebase.
 */
package com.talvora.libs.push.fcm.services

import android.content.Context
import android.util.Log

import androidx.activity.ComponentActivity

import com.talvora.libs.push.fcm.CorePushNotificationService
import com.google.firebase.messaging.FirebaseMessaging

import talvora.libs.notification.models.NotificationMessage
import talvora.libs.notification.services.NotificationPermissionService
import talvora.libs.notification.services.NotificationService

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class FcmPushNotificationService(
    private val context: Context,
    tokenService: FcmTokenService,
    private val iconResCacheService: FcmPushNotificationIconResCache,
    private val colorResCacheService: FcmPushNotificationColorResCache,
) : CorePushNotificationService {

    /**
     * One instance per service, so the activity binding done in setup stays with later
     * askForNotificationPermission calls.
     */
    private val notificationPermissionService: NotificationPermissionService = NotificationPermissionService()

    init {
        // Register the current FCM token with the backend as soon as the service is created
        CoroutineScope(Dispatchers.IO).launch {
            // Registration runs only when the token fetch succeeds; on failure nothing is
            // registered, and the only trace is the debug log in fcmGetToken.
            fcmGetToken().onSuccess {
                tokenService.registerToken("fcm", it, listOf())
            }
        }
    }

    override fun setup(
        activity: ComponentActivity,
        notificationPermissionGrantedCheck: (Boolean) -> Unit,
        defaultNotificationIconRes: Int,
        backgroundColor: Int?,
    ) {
        notificationPermissionService.setup(activity) { permissionIsGranted ->
            notificationPermissionGrantedCheck(permissionIsGranted)
        }
        // Both values go to their caches on every setup call; a null backgroundColor is saved as
        // null.
        iconResCacheService.save(defaultNotificationIconRes)
        colorResCacheService.save(backgroundColor)
    }

    override fun askForNotificationPermission(
        permissionIsGranted: () -> Unit,
        showEducationUiForPermission: (askPermission: () -> Unit) -> Unit,
    ) {
        notificationPermissionService.askForNotificationPermission(permissionIsGranted, showEducationUiForPermission)
    }

    override fun testNotification(
        title: String,
        message: String,
        iconRes: Int,
        backgroundColor: Int?,
        payload: JSONObject?,
        deeplink: String?
    ): Result<Unit> {
        val testMessage = NotificationMessage(
            title = title,
            message = message,
            smallIconRes = iconRes,
            backgroundColor = backgroundColor,
            payload = payload,
            deeplink = deeplink,
        )
        // A fresh NotificationService is created per call, and its display Result is returned
        // unchanged.
        return NotificationService(context).displayNotification(testMessage)
    }

    /**
     * Turns the callback-based Firebase token task into a suspending call that always resumes with
     * a Result instead of throwing; if the task fails without an exception, a generic Exception
     * takes its place.
     */
    override suspend fun fcmGetToken(): Result<String> = suspendCoroutine { cont ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                cont.resume(Result.success(task.result))
            } else {
                Log.d("FcmPushNotificationService", "Fetching FCM token failed", task.exception)
                cont.resume(
                    Result.failure(task.exception ?: Exception("FirebaseMessaging.getInstance().token failed"))
                )
            }
        }
    }
}
