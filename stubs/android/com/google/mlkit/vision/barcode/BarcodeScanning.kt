/*
 * Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning), whose decoder is
 * native code that can't run here: the scanner hands the decoding on to ZXing
 * (com.google.zxing:core) and its parsers of the codes' contents (URLs, Wi-Fi, contacts ...),
 * asynchronously as ML Kit does, with the result as a task of Google's task API.
 */
package com.google.mlkit.vision.barcode

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.io.Closeable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BarcodeScannerOptions private constructor(internal val formats: Set<Int>) {

    class Builder {
        private var formats = setOf(Barcode.FORMAT_ALL_FORMATS)

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder =
            apply { formats = (listOf(format) + moreFormats.toList()).toSet() }

        fun build() = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner : Closeable {
    fun process(image: InputImage): Task<List<Barcode>>
    override fun close()
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = getClient(BarcodeScannerOptions.Builder().build())

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = ZxingBarcodeScanner(options)
}

private class ZxingBarcodeScanner(options: BarcodeScannerOptions) : BarcodeScanner {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "barcode-scanner").apply { isDaemon = true }
    }

    private val hints = mapOf(
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.POSSIBLE_FORMATS to zxingFormats(options.formats),
    )

    override fun process(image: InputImage): Task<List<Barcode>> {
        if (executor.isShutdown) return Tasks.forException(IllegalStateException("The scanner is closed."))
        return Tasks.call(executor) { decode(image) }
    }

    override fun close() {
        executor.shutdown()
    }

    private fun decode(image: InputImage): List<Barcode> {
        val source: LuminanceSource = PlanarYUVLuminanceSource(
            image.luminance, image.width, image.height, 0, 0, image.width, image.height, false
        )
        val reader = MultiFormatReader().apply { setHints(hints) }
        val results = try {
            GenericMultipleBarcodeReader(reader).decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return results.map { result ->
            val points = result.resultPoints?.filterNotNull().orEmpty()
            // The box spans only ZXing's result points, which for a QR code are the centres of its
            // finder patterns, so it falls inside the code, whereas ML Kit's bounding box encloses
            // the whole code.
            val box = if (points.isEmpty()) null else Rect(
                points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(),
                points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt()
            )
            Barcode.fromDecoded(result, mlKitFormat(result.barcodeFormat), box)
        }
    }

    companion object {
        private val FORMATS = mapOf(
            Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128,
            Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
            Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93,
            Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
            Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX,
            Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
            Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
            Barcode.FORMAT_ITF to BarcodeFormat.ITF,
            Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
            Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
            Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E,
            Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
            Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC,
        )

        fun zxingFormats(formats: Set<Int>): List<BarcodeFormat> =
            if (Barcode.FORMAT_ALL_FORMATS in formats) FORMATS.values.toList()
            else formats.mapNotNull { FORMATS[it] }

        fun mlKitFormat(format: BarcodeFormat): Int =
            FORMATS.entries.firstOrNull { it.value == format }?.key ?: Barcode.FORMAT_UNKNOWN
    }
}
