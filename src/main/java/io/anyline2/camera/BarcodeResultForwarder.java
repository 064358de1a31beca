/*
 * Turns ML Kit barcode detections for one image into a BarcodeResult and hands it, paired with
 * that image, to every listener registered on the camera view. When the preview is mirrored in a
 * 90 or 270 orientation, each box is first reflected. It is then flattened into a list of four
 * corners. Failure messages produce no event.
 */
package io.anyline2.camera;

import android.graphics.Rect;
import android.util.Pair;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.model.AbstractAnylineImage;

import java.util.ArrayList;
import java.util.List;

final class BarcodeResultForwarder implements NativeBarcodeResultListener {
    final CameraView cameraView;

    BarcodeResultForwarder(CameraView cameraView) {
        this.cameraView = cameraView;
    }
    @Override
    public final void onSuccess(final AbstractAnylineImage image, final List<Barcode> result) {
        // An empty list or a missing image stops here, so no event is sent for empty input; if
        // every barcode lacks a bounding box, an event is still sent with an empty barcode list.
        if(result == null || result.size() <= 0 || image == null)
            return; //no result or invalid

        final BarcodeResult r = new BarcodeResult();
        r.setBarcodes(new ArrayList<>());
        for(Barcode b : result) {
            final Rect boundingBox = b.getBoundingBox();
            // Barcodes without a bounding box are dropped rather than reported without
            // coordinates.
            if(boundingBox == null) {
                continue;
            }

            int left = boundingBox.left;
            int top = boundingBox.top;
            int right = boundingBox.right;
            int bottom = boundingBox.bottom;

            // Each edge is reflected across the original size, horizontally against the width and
            // vertically against the height. With width 640, left 100 and right 300 become 340 and
            // 540, as the reflected edges swap roles so left stays below right.
            if(cameraView.cameraController != null && cameraView.cameraController.isPreviewMirrored() && (image.getTargetOrientation() == 90 ||image.getTargetOrientation() == 270) ) {
                left = image.getOriginalWidth() - boundingBox.right;
                right = image.getOriginalWidth() - boundingBox.left;
                top= image.getOriginalHeight() - boundingBox.bottom;
                bottom = image.getOriginalHeight() - boundingBox.top;
            }

            // Eight values, two per corner, in the order top-left, top-right, bottom-right,
            // bottom-left. Each pair gives the vertical value before the horizontal one.
            final ArrayList<Integer> coords = new ArrayList<>();
            coords.add(top); // top left
            coords.add(left);
            coords.add(top); // top right
            coords.add(right);
            coords.add(bottom); // bot right
            coords.add(right);
            coords.add(bottom); // bot left
            coords.add(left);

            final io.anyline.plugin.result.Barcode barcode = new io.anyline.plugin.result.Barcode();
            barcode.setValue(b.getDisplayValue());
            // The mapper must return non-null here, because toString() is called on its result.
            barcode.setFormat(cameraView.barcodeFormatMapper.map(b.getFormat()).toString());
            barcode.setCoordinates(coords);

            r.getBarcodes().add(barcode);
        }

        // Iterating while holding the collection's monitor means changes made under that same
        // monitor cannot happen mid-loop. Each listener gets its own Pair, but all share the same
        // BarcodeResult.
        synchronized (cameraView.barcodeEventListeners) {
            for (Event e : cameraView.barcodeEventListeners) {
                e.eventReceived(new Pair<AbstractAnylineImage, BarcodeResult>(image, r));
            }
        }

    }
    /**
     * Failure messages are ignored; no event reaches the listeners.
     */
    @Override
    public final void onFailure(final String message) {
    }

}
