/*
 * Hands things over to other apps through implicit intents: the browser, the dialer, mail, maps,
 * the calendar, the share sheet and the app's system settings. Each call starts a new task, so a
 * non-activity context serves as well.
 */
package talvora.libs.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.provider.Settings
import android.util.Log
import androidx.annotation.StringRes

object ExternalUtils {

    /** Opens the link in the browser; a null or blank link does nothing. */
    fun openBrowser(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun callPhone(context: Context, phoneNumber: String) =
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber.filterNot { it.isWhitespace() }}")))

    fun sendMail(context: Context, mail: String) =
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))

    /** Shows the address in a maps app; a null address does nothing. */
    fun openMaps(context: Context, address: String?) {
        if (address.isNullOrBlank()) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}")))
    }

    /** Starts navigation to the position, or shows it in any maps app when Google Maps is absent. */
    fun openGoogleMapsNavigation(context: Context, lat: Double?, lng: Double?) {
        if (lat == null || lng == null) return
        val navigation = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$lat,$lng"))
        if (navigation.resolveActivity(context.packageManager) != null) {
            start(context, navigation)
        } else {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng")))
        }
    }

    fun openAppSettings(context: Context) =
        start(
            context,
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )

    fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(send, null))
    }

    /** Shares a recommendation of the app: the message and the link as text, the title as subject. */
    fun shareApp(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes linkRes: Int,
        @StringRes chooserTextRes: Int,
    ) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(titleRes))
            .putExtra(Intent.EXTRA_TEXT, "${context.getString(messageRes)}\n${context.getString(linkRes)}")
        start(context, Intent.createChooser(send, context.getString(chooserTextRes)))
    }

    /** Opens the calendar app with a new event filled in; with no end the event ends at its start. */
    fun addEventToCalendar(
        context: Context,
        title: String,
        startMillis: Long,
        endMillis: Long?,
        allDay: Boolean,
        description: String?,
    ) {
        val insert = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis ?: startMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
        start(context, insert)
    }

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.e("ExternalUtils", "No app for ${intent.action} ${intent.data}", e)
        }
    }
}
