/*
 * Callback contract for receiving detected ML Kit barcodes with their source image, or a failure
 * message.
 */
package io.anyline2.camera;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline2.model.AbstractAnylineImage;

import java.util.List;

public interface NativeBarcodeResultListener {
    void onSuccess(final AbstractAnylineImage image, final List<Barcode> result);
    void onFailure(String message);
}
