/*
 * Wraps one barcode found in a scan result, with its corner square in image coordinates and the
 * square's outer bounds as a crop rect. fromBarcodeResult turns each barcode of a result into one
 * instance. getBarcodeImage crops the scan image to that rect. hasSameContent compares barcodes by
 * content alone.
 */
package io.anyline2.viewplugin.ar

import android.graphics.Bitmap
import io.anyline.plugin.result.Barcode
import io.anyline.plugin.result.BarcodeResult
import io.anyline.plugin.result.CropRect
import io.anyline2.ScanResult
import io.anyline2.core.AnylineException
import io.anyline2.model.ALPoint
import io.anyline2.model.ALSquare
import java.util.concurrent.atomic.AtomicInteger

class VisibleBarcode(
    val value: String,
    val barcode: Barcode,
    coordinates: ALSquare,
    private val scanResult: ScanResult
) : BaseVisibleOverlay(value, coordinates, OverlayReference.Image) {

    // Count of live instances sharing the scan image; the last one to be finalized deletes it.
    private var imageRefs = AtomicInteger(1)

    /**
     * The square's axis-aligned outer rect, copied field by field into the CropRect used for
     * cropping.
     */
    val imageRect = CropRect().apply {
        val outerRect = coordinates.outerRect
        this.x = outerRect.x
        this.y = outerRect.y
        this.width = outerRect.width
        this.height = outerRect.height
    }

    @Throws(AnylineException::class)
    fun getBarcodeImage(): Bitmap? {
        // Crops only when, after truncation to Int, the origin is not negative and both sides are
        // positive; e.g. a width of 0.7 becomes 0 and gives null.
        return if (
            imageRect.x.toInt() >= 0
            && imageRect.y.toInt() >= 0
            && imageRect.width.toInt() > 0
            && imageRect.height.toInt() > 0
        ) {
            scanResult.image.crop(imageRect).bitmap
        } else {
            null
        }
    }

    /**
     * Position is ignored: the same text in another format counts as different content.
     */
    fun hasSameContent(other: VisibleBarcode): Boolean {
        return this.value == other.value && this.barcode.format == other.barcode.format
    }

    protected fun finalize() {
        if (imageRefs.decrementAndGet() == 0) {
            scanResult.image.coreImage.delete()
        }
    }

    companion object {

        fun fromBarcodeResult(
            scanResult: ScanResult,
            barcodeResult: BarcodeResult
        ): List<VisibleBarcode> = barcodeResult.barcodes.map { barcode ->
            val points = listOf(ALPoint(0, 0), ALPoint(0, 0), ALPoint(0, 0), ALPoint(0, 0))
            // The coordinates are stored as consecutive x, y pairs
            for (i in 0 until barcode.coordinates.size step 2) {
                points[i / 2].x = barcode.coordinates[i].toInt()
                points[i / 2].y = barcode.coordinates[i + 1].toInt()
            }
            // The third and fourth points are passed swapped, and withOrderedCoordinates then sets
            // the order the square is stored in.
            ALSquare(points[0], points[1], points[3], points[2])
                .let { square ->
                    VisibleBarcode(
                        barcode.value,
                        barcode,
                        square.withOrderedCoordinates(),
                        scanResult
                    )
                }

        }.also { list ->
            val refs = AtomicInteger(list.size)
            list.forEach { it.imageRefs = refs }
        }
    }
}
