/*
 * Checks in a Robolectric run that CameraScanFragment turns a QR code seen by the camera into a
 * single ScanResult.Url. The test writes a QR picture to a temporary PNG and sets
 * DeviceCamera.PICTURE_PROPERTY to its path. It registers a back-facing camera with the shadow
 * CameraManager and grants the camera permission, all before the fragment is added to an activity.
 * It then pumps the main looper until the scan callback fires or ten seconds pass. The property is
 * cleared after each test, so later tests start without a picture.
 */
package com.galdebex.libs.scanner

import android.Manifest
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import androidx.camera.lifecycle.DeviceCamera
import androidx.fragment.app.FragmentActivity
import com.galdebex.libs.scanner.camerax.CameraScanConfig
import com.galdebex.libs.scanner.camerax.xml.CameraScanFragment
import com.galdebex.libs.scanner.core.model.CodeFormat
import com.galdebex.libs.scanner.core.model.ScanResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraScanFragmentTest {

    @After
    fun forgetPicture() {
        System.clearProperty(DeviceCamera.PICTURE_PROPERTY)
    }

    @Test
    fun `a QR code the camera sees comes out as the library's scan result`() {
        val app = RuntimeEnvironment.getApplication()
        // the device: a back camera that sees a QR code holding a web address
        System.setProperty(DeviceCamera.PICTURE_PROPERTY, qrPicture("https://www.example.de/zaehler/4711").path)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        var results: List<ScanResult>? = null
        val fragment = CameraScanFragment().apply {
            // Only QR codes are accepted, and auto scanning needs no user action. The callback
            // stores the list it receives in results, which the wait loop below polls.
            applyConfig(
                CameraScanConfig(listOf(CodeFormat.QR_CODE))
                    .enableAutoScanning(true)
                    .enableVisualFeedback(false)
                    .enableHapticFeedback(false)
                    .onScanResult { results = it }
            )
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Idling the main looper runs posted work such as the result callback, and the short sleep
        // gives background work time between passes. If ten seconds pass without a result,
        // results!! throws and the test fails.
        val end = System.currentTimeMillis() + 10_000
        while (results == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // single fails on zero or several results, and the cast fails if the code came back as
        // another kind of result.
        val url = results!!.single() as ScanResult.Url
        assertEquals("https://www.example.de/zaehler/4711", url.url)
        assertEquals(CodeFormat.QR_CODE, url.format)
        assertEquals(false, fragment.isScanning())
    }

    private fun qrPicture(text: String): File {
        // The QR code is rendered at 400 by 400 pixels, black on white.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
        }
        return File.createTempFile("qr-code", ".png").also { ImageIO.write(image, "png", it) }
    }
}
