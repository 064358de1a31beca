/*
 * Formats a nullable ZonedDateTime with a java.time pattern on API 26 and later, returning null on
 * a null receiver or an invalid pattern.
 */
package talvora.ticketing.sdk.handyticket.utils

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@RequiresApi(Build.VERSION_CODES.O)
internal fun ZonedDateTime?.toDateFormat(pattern: String): String? {
    return try {
        val formatter = DateTimeFormatter.ofPattern(pattern)
        this?.format(formatter)
    } catch (e: Exception) {
        null
    }
}
