/*
 * Defines the contract for a push notification service backed by Firebase Cloud Messaging. setup
 * binds the service to a ComponentActivity along with a permission-status callback, a default icon
 * and an optional colour. askForNotificationPermission then reports its outcome through one of two
 * callbacks: one for a granted permission, and one that asks the caller to show educational UI
 * before retrying. fcmGetToken and testNotification return a Result instead of throwing, so a
 * failure reaches the caller as a value it must inspect.
 */
package com.talvora.libs.push.fcm

import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import org.json.JSONObject

/**
 * The Koin module binds this interface as a single, so every injection point shares one service
 * instance and whatever setup attached to it.
 */
interface CorePushNotificationService {

    /**
     * Attaches the receiver to an [Activity] so the `registerForActivityResult` can be used.
     *
     * @param activity Activity where the permission for notifications has to be asked
     * @param defaultNotificationIconRes as default
     * @param backgroundColor null
     * @param notificationPermissionGrantedCheck callback with the status if the permission is granted
     */
    fun setup(
        activity: ComponentActivity,
        notificationPermissionGrantedCheck: (Boolean) -> Unit,
        defaultNotificationIconRes: Int,
        backgroundColor: Int? = null,
    )

    /**
     * @param permissionIsGranted if this closure is called the permission is already granted or given right now on the current call (depending on the version of the OS)
     * @param showEducationUiForPermission Called if we want to ask for the notification permission but it's recommended to show educational UI. onClick = okay the request code or f.e. call "askForNotificationPermission" again
     */
    fun askForNotificationPermission(
        permissionIsGranted: () -> Unit,
        showEducationUiForPermission: (onClick: () -> Unit) -> Unit,
    )

    /**
     * Get the Firebase token
     *
     * @return Result of FCM token as a String
     */
    suspend fun fcmGetToken(): Result<String>

    /**
     * Trigger a test Notification
     *
     * @return Result to know if the notification has been sent correctly
     */
    fun testNotification(
        title: String,
        message: String,
        @DrawableRes iconRes: Int,
        @ColorRes backgroundColor: Int? = null,
        payload: JSONObject? = null,
        deeplink: String? = null,
    ): Result<Unit>
}
