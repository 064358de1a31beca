/*
 * Converts between the library's CodeFormat values and ML Kit Barcode integer format constants,
 * either one at a time or for whole lists. The list helpers map each element in order and keep the
 * list length. toBarcode is an exhaustive `when` over the enum, so adding a CodeFormat constant
 * forces a matching branch here. toCodeFormat works the other way and never throws, because any
 * integer without its own branch becomes UNKNOWN. BarcodeImageAnalyzer consumes the integer lists
 * when it builds scanner options.
 */
package com.galdebex.libs.scanner.camerax.utils

import com.google.mlkit.vision.barcode.common.Barcode
import com.galdebex.libs.scanner.core.model.CodeFormat

/**
 * Utility object translating ML Kit barcode format codes to library-specific [CodeFormat] analogs.
 */
object BarcodeFormatMapper
{
    /**
     * Maps a list of [CodeFormat] instances to their Google ML Kit integral format identifiers.
     *
     * @param formats List of [CodeFormat] entries.
     * @return List of native ML Kit integer barcode format flags.
     */
    fun toBarcodeList(formats: List<CodeFormat>) = formats.map(BarcodeFormatMapper::toBarcode)

    /**
     * Maps an individual [CodeFormat] entry to its specific ML Kit integer configuration index.
     *
     * @param format The domain layer barcode type.
     * @return Matching MLKit library integer bitmask value.
     */
    fun toBarcode(format: CodeFormat): Int = when (format) {
        // FORMAT_UNKNOWN has no branch of its own in toCodeFormat, so it maps back through the
        // else branch and still yields UNKNOWN.
        CodeFormat.UNKNOWN -> Barcode.FORMAT_UNKNOWN
        // This is the same catch-all constant that BarcodeImageAnalyzer falls back to when it is
        // given an empty format list.
        CodeFormat.ALL_FORMATS -> Barcode.FORMAT_ALL_FORMATS
        CodeFormat.CODE_39 -> Barcode.FORMAT_CODE_39
        CodeFormat.CODE_93 -> Barcode.FORMAT_CODE_93
        CodeFormat.CODE_128 -> Barcode.FORMAT_CODE_128
        CodeFormat.CODABAR -> Barcode.FORMAT_CODABAR
        CodeFormat.DATA_MATRIX -> Barcode.FORMAT_DATA_MATRIX
        CodeFormat.EAN_8 -> Barcode.FORMAT_EAN_8
        CodeFormat.EAN_13 -> Barcode.FORMAT_EAN_13
        CodeFormat.ITF -> Barcode.FORMAT_ITF
        CodeFormat.QR_CODE -> Barcode.FORMAT_QR_CODE
        CodeFormat.UPC_A -> Barcode.FORMAT_UPC_A
        CodeFormat.UPC_E -> Barcode.FORMAT_UPC_E
        CodeFormat.PDF417 -> Barcode.FORMAT_PDF417
        CodeFormat.AZTEC -> Barcode.FORMAT_AZTEC
    }

    /**
     * Maps a list of integer flags into [CodeFormat] representations.
     *
     * @param formats ML Kit type identifiers.
     * @return Mapped [CodeFormat] element list.
     */
    fun toCodeFormatList(formats: List<Int>) = formats.map(BarcodeFormatMapper::toCodeFormat)

    /**
     * Maps detected native ML Kit values back to the library's [CodeFormat] enum.
     *
     * @param format The integer flag matching a MLKit barcode type.
     * @return Corresponding [CodeFormat] instance, or [CodeFormat.UNKNOWN] if missing.
     */
    fun toCodeFormat(format: Int): CodeFormat = when (format) {
        // Each branch compares the whole integer for equality. A value that no branch matches,
        // including a flag outside this list, falls through to UNKNOWN.
        Barcode.FORMAT_ALL_FORMATS -> CodeFormat.ALL_FORMATS
        Barcode.FORMAT_CODE_39 -> CodeFormat.CODE_39
        Barcode.FORMAT_CODE_93 -> CodeFormat.CODE_93
        Barcode.FORMAT_CODE_128 -> CodeFormat.CODE_128
        Barcode.FORMAT_CODABAR -> CodeFormat.CODABAR
        Barcode.FORMAT_DATA_MATRIX -> CodeFormat.DATA_MATRIX
        Barcode.FORMAT_EAN_8 -> CodeFormat.EAN_8
        Barcode.FORMAT_EAN_13 -> CodeFormat.EAN_13
        Barcode.FORMAT_ITF -> CodeFormat.ITF
        Barcode.FORMAT_QR_CODE -> CodeFormat.QR_CODE
        Barcode.FORMAT_UPC_A -> CodeFormat.UPC_A
        Barcode.FORMAT_UPC_E -> CodeFormat.UPC_E
        Barcode.FORMAT_PDF417 -> CodeFormat.PDF417
        Barcode.FORMAT_AZTEC -> CodeFormat.AZTEC

        else -> CodeFormat.UNKNOWN
    }
}
