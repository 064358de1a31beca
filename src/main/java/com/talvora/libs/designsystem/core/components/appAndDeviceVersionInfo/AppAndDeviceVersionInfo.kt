/*
 * Builds a multi-line support text from the given AppInfo and the running device's Build values,
 * shows it as small Compose Text, and on tap copies that same string to the clipboard before
 * showing a long toast. The string is built once per composition and used for both display and
 * copy, so the pasted text always matches what is shown. showToast is the plain helper the click
 * handler calls.
 */
package com.talvora.libs.designsystem.core.components.appAndDeviceVersionInfo

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.AppInfo

/**
 * Displays application and device information for troubleshooting and support.
 * Shows app version, app ID (package name), and Android information.
 * Supports click-to-copy functionality with toast notification.
 * When [extraText] is provided, appends a newline followed by the text in a new line.
 *
 * @param appInfo Application information containing version name, version code, and package name.
 * @param extraText Optional additional text to display in a new line below the device information.
 * @param modifier Modifier to be applied to the text layout.
 * @param color Color to tint the text - defaults to GlobalTheme.colors.onSurfaceMediumEmphasis.
 */

@Composable
fun AppAndDeviceVersionInfo(
    appInfo: AppInfo,
    extraText: String? = null,
    modifier: Modifier = Modifier,
    color: Color = GlobalTheme.colors.onSurfaceMediumEmphasis
) {
    // Produces text such as "2.1.0 (210)" from versionName and versionCode.
    val appVersion = "${appInfo.versionName} (${appInfo.versionCode})"
    val appId = appInfo.packageName
    val androidVersion = "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    val deviceManufacturer = Build.MANUFACTURER
    val deviceModel = Build.MODEL

    val deviceInfo = buildString {
        append("App Version: $appVersion\n")
        append("App ID: $appId\n")
        append("Android Version: $androidVersion\n")
        // This last fixed line has no trailing newline, so the optional extra text adds its own
        // separator and the output never ends with an empty line.
        append("Device: $deviceModel ($deviceManufacturer)")
        // A null, empty or whitespace-only extraText is skipped entirely.
        if (!extraText.isNullOrBlank()) {
            append("\n")
            append(extraText)
        }
    }

    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    Text(
        text = deviceInfo,
        modifier = modifier.clickable {
            // Copies the exact displayed string, including any extra text.
            clipboardManager.setText(AnnotatedString(deviceInfo))
            val message = context.getString(
                R.string.copied_to_clipboard_toast_message,
                "Ger\u00e4teinformationen"
            )
            showToast(context, message)
        },
        color = color,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )
}

/**
 * Shows a toast for the long duration; the click handler passes the composition's LocalContext.
 */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
