/*
 * The kinds of code a scanner can be asked to detect and a result can carry: the one-dimensional
 * and two-dimensional barcode symbologies, ALL_FORMATS for any of them and UNKNOWN for a format
 * the scanner reports but the library does not name. BarcodeFormatMapper pairs each with ML Kit's
 * format constant.
 */
package com.galdebex.libs.scanner.core.model

enum class CodeFormat {
    ALL_FORMATS,
    AZTEC,
    CODABAR,
    CODE_128,
    CODE_39,
    CODE_93,
    DATA_MATRIX,
    EAN_13,
    EAN_8,
    ITF,
    PDF417,
    QR_CODE,
    UNKNOWN,
    UPC_A,
    UPC_E,
}
