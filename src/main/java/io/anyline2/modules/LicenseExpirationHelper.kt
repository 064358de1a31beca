/*
 * Tells the user that the app's scanner licence is about to expire, once, before scanning starts
 * (ScanView.start when the licence asks for the popup); scanning starts when the dialog is
 * confirmed.
 */
package io.anyline2.modules

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import at.bravalia.anyline.R

object LicenseExpirationHelper {
    @JvmStatic
    fun showExpirationDialog(context: Context, onConfirm: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(R.string.anyline_license_expiration_title)
            .setMessage(R.string.anyline_license_expiration_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, onConfirm)
            .show()
    }
}
