/*
 * Hands links tapped in a legal document to other apps: phone numbers to the dialer, mail
 * addresses to the mail app and web links to the browser. callPhone takes the number with or
 * without its tel: scheme, sendMail the bare address. A missing app for a link is logged, not
 * thrown. getActivity finds the activity behind a (possibly wrapped) context.
 */
package com.galdebex.libs.legal.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log

object LegalUtils {

    fun callPhone(context: Context, phone: String) {
        val number = phone.removePrefix("tel:")
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    fun sendMail(context: Context, mail: String) {
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))
    }

    fun openBrowser(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun getActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    private fun start(context: Context, intent: Intent) {
        // A context other than an activity needs a new task to start one.
        if (getActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("LegalUtils", "No app for ${intent.action} ${intent.data}", e)
        }
    }
}
