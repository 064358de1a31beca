/*
 * Runs the notification permission flow (API 33 and up) around a single activity. setup stores the
 * activity and registers a launcher for the permission request. askForNotificationPermission then
 * does one of three things: it reports an existing grant, shows the caller's rationale UI when the
 * system asks for one, or opens the system dialog. The dialog's answer comes back only through the
 * callback given to setup, never through askForNotificationPermission's own callbacks, so callers
 * must handle both.
 */
package talvora.libs.notification.services

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * This class will handle the notification permission logic.
 */
class NotificationPermissionService {

    /**
     * setup sets this field, and askForNotificationPermission dereferences it with !!, so setup
     * must be called first.
     */
    private var activity: ComponentActivity? = null
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Setup the notification permission service before using it.
     * @param activity the running activity that might ask for the notification permission.
     * @param notificationPermissionGrantedCheck (Boolean) -> Unit a callback with the result of the permission request.
     */
    fun setup(activity: ComponentActivity, notificationPermissionGrantedCheck: (Boolean) -> Unit) {
        // registerForActivityResult only accepts registrations made before the activity reaches
        // STARTED, so setup must be called early in the activity's lifecycle; calling setup again
        // replaces both fields.
        this.activity = activity

        // Register the permissions callback, which handles the user's response to the
        // system permissions dialog.
        requestPermissionLauncher =
            activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    // Permission granted
                    notificationPermissionGrantedCheck(true)
                } else {
                    // Permission denied
                    notificationPermissionGrantedCheck(false)
                }
            }
    }

    /**
     * Ask for notifications permission (works since API 33).
     */
    fun askForNotificationPermission(permissionIsGranted: () -> Unit, showEducationUiForPermission: (dismissCallback: () -> Unit) -> Unit) {
        // Below API 33 neither callback is invoked, because notifications need no runtime
        // permission there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    activity!!, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    permissionIsGranted()
                }

                // This is true after the user has refused once without blocking further requests;
                // the launch then waits until the caller's education UI invokes the dismiss
                // callback it was given.
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!, Manifest.permission.POST_NOTIFICATIONS
                ) -> {
                    showEducationUiForPermission {
                        requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

                else -> {
                    // Directly ask for the permission
                    requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }
}
