/*
 * Finds the face on a scanned document (ID plug-ins with face detection on): the image is searched
 * with the framework's face detector, and the region around the first face found (the face's
 * width and height twice the distance between the eyes, taller than wide) is cropped out and
 * handed to onSuccess; without a face, onFailure is told.
 */
package io.anyline2.camera;

import android.graphics.Bitmap;
import android.graphics.PointF;

import io.anyline.plugin.result.CropRect;
import io.anyline2.core.AnylineException;
import io.anyline2.image.AnylineImage;

public class FaceDetector {

    public interface FaceDetectionResultHandler {
        void onSuccess(AnylineImage faceImage);

        void onFailure(String errorMessage);
    }

    private final FaceDetectionResultHandler handler;

    public FaceDetector(FaceDetectionResultHandler handler) {
        this.handler = handler;
    }

    public void startFaceDetection(AnylineImage image) {
        // the framework's detector takes RGB_565 bitmaps of even width
        Bitmap source = image.getBitmap();
        int width = source.getWidth() & ~1;
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, source.getHeight()).copy(Bitmap.Config.RGB_565, false);
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[1];
        int found = new android.media.FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1).findFaces(bitmap, faces);
        if (found == 0 || faces[0] == null) {
            handler.onFailure("No face found");
            return;
        }
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        float eyes = faces[0].eyesDistance();
        int left = Math.max(0, Math.round(mid.x - eyes * 2));
        int top = Math.max(0, Math.round(mid.y - eyes * 2.5f));
        int right = Math.min(bitmap.getWidth(), Math.round(mid.x + eyes * 2));
        int bottom = Math.min(bitmap.getHeight(), Math.round(mid.y + eyes * 3));
        CropRect cropRect = new CropRect();
        cropRect.setX(left);
        cropRect.setY(top);
        cropRect.setWidth(right - left);
        cropRect.setHeight(bottom - top);
        try {
            handler.onSuccess(image.crop(cropRect));
        } catch (AnylineException e) {
            handler.onFailure(e.reason());
        }
    }
}
