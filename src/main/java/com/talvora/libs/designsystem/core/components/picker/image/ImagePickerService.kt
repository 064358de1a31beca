/*
 * Lets an activity pick an image from the gallery or take a photo, and hands each result to the
 * caller as a content URI served by the FileProvider whose authority is the application id plus
 * ".provider". initialize must run first, because it creates the three launchers that
 * pickFromGallery and takePhoto use. Those two methods store the caller's callback in one shared
 * field and then launch a request, and whichever result comes back invokes that callback. Gallery
 * picks are copied into a new file in filesDir before the URI is handed on, while the camera
 * writes straight into an empty file created beforehand. Helper methods turn an image URI into
 * Base64 JPEG text, read its display name or delete it.
 */
package com.talvora.libs.designsystem.core.components.picker.image

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

class ImagePickerService(
    private val applicationId: String,
    private val _context: Context
) {

    private val takePictureWithUriReturnContract = TakePictureWithUriReturnContract()
    private var _galleryContract: ActivityResultLauncher<String>? = null
    private var _photoContract: ActivityResultLauncher<Uri>? = null
    private var _permissionContract: ActivityResultLauncher<String>? = null
    /**
     * Only one callback is held at a time, and each new pick or photo request replaces it.
     */
    private var _onImageSelected: ((Uri) -> Unit)? = null

    fun initialize(appCompatActivity: ComponentActivity) {
        // AndroidX requires launchers to be registered before the activity is started, so call
        // initialize before the activity reaches STARTED.
        _galleryContract =
            appCompatActivity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                uri?.let { photoUri ->
                    val source = _context.contentResolver.openInputStream(photoUri)
                    source?.let {
                        // The picked content is copied into this app's filesDir so that the
                        // callback receives a URI from this app's own provider rather than the
                        // gallery's. With an empty suffix, the file gets no extension.
                        val copyFile = File.createTempFile("img_", "", _context.filesDir)
                        val out = FileOutputStream(copyFile)
                        val buf = ByteArray(1024)
                        var len: Int
                        // The loop copies 1024 bytes at a time until read stops returning a
                        // positive count.
                        while (source.read(buf).also { len = it } > 0) {
                            out.write(buf, 0, len)
                        }
                        out.flush()
                        out.close()
                        source.close()
                        val tmpUri =
                            FileProvider.getUriForFile(
                                _context,
                                "${applicationId}.provider",
                                copyFile
                            )

                        _onImageSelected?.invoke(tmpUri)
                    }
                }
            }
        // result.second is the same file URI that startCamera passed to the camera.
        _photoContract =
            appCompatActivity.registerForActivityResult(takePictureWithUriReturnContract) { result ->
                if (result.first) _onImageSelected?.invoke(result.second)
            }
        // When permission is granted, the camera starts with the callback that takePhoto stored
        // before it asked for permission.
        _permissionContract =
            appCompatActivity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    startCamera()
                } else {
                    // Tell the user that the camera cannot be used without the permission
                    Toast.makeText(
                        _context,
                        "Permissions denied",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    /**
     * After clear, pickFromGallery and takePhoto do nothing through these launchers until
     * initialize is called again.
     */
    fun clear() {
        _photoContract = null
        _galleryContract = null
        _onImageSelected = null
    }

    fun pickFromGallery(callback: (Uri) -> Unit) {
        // If initialize was never called, no callback is stored and nothing is launched.
        if (_galleryContract == null) return
        _onImageSelected = callback
        _galleryContract?.launch("image/*")
    }

    fun takePhoto(callback: (Uri) -> Unit) {

        // When the permission is already granted, the camera opens at once. Otherwise the
        // permission result handler set up in initialize opens it.
        if (hasCameraPermission()) {
            _onImageSelected = callback
            startCamera()
        } else {
            _onImageSelected = callback
            _permissionContract?.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * The result is only printed and never returned, and any exception is caught here, so the
     * caller cannot tell whether the delete succeeded.
     */
    fun deleteFile(uri: Uri) {
        val resolver: ContentResolver = _context.contentResolver
        try {
            val rowsDeleted = resolver.delete(uri, null, null)
            if (rowsDeleted > 0) {
                println("File deleted successfully")
            } else {
                println("File not found or could not be deleted")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            println("Error deleting file: ${e.message}")
        }
    }

    // Start the camera to take a picture
    private fun startCamera() {
        _photoContract?.launch(getTmpFileUri())
    }

    // Creates a temporary file and maps it to a URI for sharing with other apps
    private fun getTmpFileUri(): Uri {
        // The file starts out empty, and the camera app writes the photo into it through the URI.
        val tmpFile = File.createTempFile("img_", "", _context.filesDir).apply {
            createNewFile()
        }
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is configured to cover filesDir.
        return FileProvider.getUriForFile(
            _context,
            "${applicationId}.provider",
            tmpFile
        )
    }

    // Check if the camera permission has been granted
    private fun hasCameraPermission(): Boolean {
        val cameraPermission = Manifest.permission.CAMERA

        return ContextCompat.checkSelfPermission(
            _context,
            cameraPermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    @Throws(FileNotFoundException::class)
    fun encodeUriToBase64(uri: Uri): String? {
        val inputStream: InputStream? = _context.contentResolver.openInputStream(uri)
        if (inputStream == null) return null
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * The name comes from the DISPLAY_NAME column of the first row, and the method returns null
     * when the query gives no cursor.
     */
    fun getFileNameFromUri(uri: Uri): String? {
        var result: String? = null
        val cursor = _context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            cursor.close()
        }
        return result
    }
}
