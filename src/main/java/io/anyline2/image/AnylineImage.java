/*
 * An image of the SDK's results and frames (ScanResult's image, cutout and face image), held by
 * the native core as an AnylineImage of io.anyline2.core: its size, rotation and flipping,
 * cropping, and the picture as an Android Bitmap. Built from raw pixel data, a core image or a
 * Bitmap; release frees the native image.
 */
package io.anyline2.image;

import android.graphics.Bitmap;

import io.anyline.plugin.result.CropRect;
import io.anyline2.core.AnylineException;

import java.nio.ByteBuffer;

public class AnylineImage {

    private final io.anyline2.core.AnylineImage coreImage;

    public AnylineImage(io.anyline2.core.AnylineImage coreImage) {
        this.coreImage = coreImage;
    }

    public AnylineImage(byte[] data, io.anyline2.core.AnylineImage.ColorFormat format, int width, int height, int stride) {
        this(new io.anyline2.core.AnylineImage(data, format, width, height, stride));
    }

    public AnylineImage(byte[] data, io.anyline2.core.AnylineImage.ColorFormat format, int width, int height) {
        this(new io.anyline2.core.AnylineImage(data, format, width, height));
    }

    /** An image of the bitmap's pixels (RGBA). */
    public AnylineImage(Bitmap bitmap) {
        this(rgbaBytes(bitmap), io.anyline2.core.AnylineImage.ColorFormat.RGBA, bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 4);
    }

    private static byte[] rgbaBytes(Bitmap bitmap) {
        Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(rgba.getWidth() * rgba.getHeight() * 4);
        rgba.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /** The native image, for the scan controller. */
    public io.anyline2.core.AnylineImage getCoreImage() {
        return coreImage;
    }

    public int getWidth() {
        return (int) coreImage.getWidth();
    }

    public int getHeight() {
        return (int) coreImage.getHeight();
    }

    public void rotate(int degrees) {
        coreImage.rotate(degrees);
    }

    public void flip(boolean horizontally, boolean vertically) {
        coreImage.flip(horizontally, vertically);
    }

    /** The part of this image inside {@code cropRect}. */
    public AnylineImage crop(CropRect cropRect) throws AnylineException {
        return new AnylineImage(coreImage.crop(cropRect.getX(), cropRect.getY(), cropRect.getWidth(), cropRect.getHeight()));
    }

    /** The picture as an ARGB_8888 bitmap. */
    public Bitmap getBitmap() {
        byte[] rgba = coreImage.getBuffer(io.anyline2.core.AnylineImage.ColorFormat.RGBA);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        return bitmap;
    }

    /** Frees the native image; the image can't be used afterwards. */
    public void release() {
        coreImage.delete();
    }
}
