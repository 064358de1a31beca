/*
 * Opens the system camera with the given URI set as EXTRA_OUTPUT, and returns a pair holding
 * whether the camera returned RESULT_OK and that same URI. The URI is saved in createIntent
 * because parseResult does not receive the input.
 */
package com.talvora.libs.designsystem.core.components.picker.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class TakePictureWithUriReturnContract : ActivityResultContract<Uri, Pair<Boolean, Uri>>() {
    /**
     * parseResult reads this field, so createIntent on the same instance must run first. A result
     * that reaches a new instance, after the process was recreated, has no URI and reads as not
     * taken.
     */
    private var imageUri: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        imageUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri> {
        return (resultCode == Activity.RESULT_OK && imageUri != null) to (imageUri ?: Uri.EMPTY)
    }

    /**
     * Returning null means the camera activity is always launched and never skipped.
     */
    override fun getSynchronousResult(context: Context, input: Uri): ActivityResultContract.SynchronousResult<Pair<Boolean, Uri>>? {
        return null
    }
}
