/*
 * Converts barcode format codes between ML Kit integer constants and the BarcodeFormat enum, in
 * both directions. Each direction is a static Mapper that its getter builds lazily on first call
 * and then reuses. Either one can be replaced through its setter, and the getter then returns that
 * replacement instead of building the default. The two defaults are not exact inverses: every
 * unknown integer becomes ALL, and ALL maps back to -1.
 */
package io.anyline2.camera;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.Mapper;

public class NativeBarcodeFormatToAnylineBarcodeFormatMapper {

    /**
     * Built by the first getInstance() call unless setInstance() stored a mapper before it; after
     * setInstance(null) the next getter call rebuilds the default.
     */
    private static Mapper<Integer, BarcodeFormat> nativeToAnylineFormat;
    private static Mapper<BarcodeFormat, Integer> anylineToNativeFormat;

    public static Mapper<Integer, BarcodeFormat> getInstance() {
        if(nativeToAnylineFormat == null) {
            nativeToAnylineFormat = (from) -> {
                // from is an Integer, so the switch unboxes it, and a null input throws
                // NullPointerException.
                switch(from) {
                    case Barcode.FORMAT_CODE_128:
                        return BarcodeFormat.CODE_128;
                    case Barcode.FORMAT_CODE_39:
                        return BarcodeFormat.CODE_39;
                    case Barcode.FORMAT_CODE_93:
                        return BarcodeFormat.CODE_93;
                    case Barcode.FORMAT_CODABAR:
                        return BarcodeFormat.CODABAR;
                    case Barcode.FORMAT_DATA_MATRIX:
                        return BarcodeFormat.DATA_MATRIX;
                    case Barcode.FORMAT_EAN_13:
                        return BarcodeFormat.EAN_13;
                    case Barcode.FORMAT_EAN_8:
                        return BarcodeFormat.EAN_8;
                    case Barcode.FORMAT_ITF:
                        return BarcodeFormat.ITF;
                    case Barcode.FORMAT_QR_CODE:
                        return BarcodeFormat.QR_CODE;
                    case Barcode.FORMAT_UPC_A:
                        return BarcodeFormat.UPC_A;
                    case Barcode.FORMAT_UPC_E:
                        return BarcodeFormat.UPC_E;
                    case Barcode.FORMAT_PDF417:
                        return BarcodeFormat.PDF_417;
                    case Barcode.FORMAT_AZTEC:
                        return BarcodeFormat.AZTEC;
                    // FORMAT_ALL_FORMATS and every code without a case become ALL, so the default
                    // forward mapping never returns null for a non-null input.
                    case Barcode.FORMAT_ALL_FORMATS:
                    default:
                        return BarcodeFormat.ALL;
                }
            };
        }
        return nativeToAnylineFormat;
    }
    public static Mapper<BarcodeFormat, Integer> getRevInstance() {
        if(anylineToNativeFormat == null) {
            anylineToNativeFormat = (from)-> {
                // Switching on a null enum throws NullPointerException, so callers must not pass
                // null.
                switch(from) {
                    case CODE_128: return Barcode.FORMAT_CODE_128;
                    case CODE_39: return Barcode.FORMAT_CODE_39;
                    case CODE_93: return Barcode.FORMAT_CODE_93;
                    case CODABAR: return Barcode.FORMAT_CODABAR;
                    case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                    case EAN_13: return Barcode.FORMAT_EAN_13;
                    case EAN_8: return Barcode.FORMAT_EAN_8;
                    case ITF: return Barcode.FORMAT_ITF;
                    case QR_CODE: return Barcode.FORMAT_QR_CODE;
                    case UPC_A: return Barcode.FORMAT_UPC_A;
                    case UPC_E: return Barcode.FORMAT_UPC_E;
                    case PDF_417: return Barcode.FORMAT_PDF417;
                    case AZTEC: return Barcode.FORMAT_AZTEC;
                    // ALL and any constant without a case give -1; for example ALL goes to -1, and
                    // -1 given to the forward mapper falls to its default and comes back as ALL.
                    default:
                        return -1;
                }
            };
        }
        return anylineToNativeFormat;
    }


    /**
     * Replaces the forward mapper for every later getInstance() caller; passing null makes the
     * next getInstance() call recreate the built-in mapping.
     */
    public static void setInstance(Mapper<Integer, BarcodeFormat> nativeToAnylineFormat) {
        NativeBarcodeFormatToAnylineBarcodeFormatMapper.nativeToAnylineFormat = nativeToAnylineFormat;
    }
    public static void setRevInstance(Mapper<BarcodeFormat, Integer> anylineToNativeFormat) {
        NativeBarcodeFormatToAnylineBarcodeFormatMapper.anylineToNativeFormat = anylineToNativeFormat;
    }

}
