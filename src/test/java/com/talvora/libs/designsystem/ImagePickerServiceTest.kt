/*
 * Drives ImagePickerService in a Robolectric ComponentActivity. A gallery pick must come back as a
 * content URI under the package name plus ".provider", and its bytes must equal those of the
 * picked file. A camera request started before the activity was torn down must still find a
 * callback in a recreated activity that has a new service. In both activities the service is built
 * and initialized after create() and before start().
 */
package com.talvora.libs.designsystem

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePickerServiceTest {

    @Test
    fun `a picture picked from the gallery comes back as a copy served by the app's FileProvider, and a photo taken before the process was killed crashes nothing`() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        val service = ImagePickerService("com.talvora.app.swnb", activity)
        // initialize runs before start(), because launchers registered with a lifecycle owner must
        // be registered before it reaches STARTED.
        service.initialize(activity)
        controller.start().resume()

        // A five-byte file in the cache directory is the gallery's answer.
        val picked = File(activity.cacheDir, "gallery.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        var handedBack: Uri? = null
        service.pickFromGallery { handedBack = it }

        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // receiveResult delivers RESULT_OK and the file URI to the activity for the request that
        // was just started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        val uri = handedBack!!
        assertEquals("content", uri.scheme)
        // The authority is the id passed to the service with ".provider" appended.
        assertEquals("com.talvora.app.swnb.provider", uri.authority)
        val bytes = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), bytes)

        // The camera's result reaches the activity and picker recreated with a new process.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        service.takePhoto { }
        val photo = shadowOf(activity).nextStartedActivityForResult
        // The saved bundle carries the result registry's pending request codes across the
        // recreation.
        val saved = Bundle().also { controller.pause().stop().saveInstanceState(it) }
        val recreated = Robolectric.buildActivity(ComponentActivity::class.java).create(saved)
        // Registering again in the recreated activity maps the restored request code to a new
        // callback.
        ImagePickerService("com.talvora.app.swnb", recreated.get()).initialize(recreated.get())
        recreated.start().resume()
        // dispatchResult returns true only when a callback is registered for that request code, so
        // true means the result found the new picker.
        assertTrue(recreated.get().activityResultRegistry.dispatchResult(photo.requestCode, Activity.RESULT_OK, null))
    }
}
