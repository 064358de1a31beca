/*
 * Turns a CutoutConfig into two matching rectangles: a crop region in preview-frame pixels
 * (rectOnImage) and the outline shown on the view (rectOnVisibleView).
 * calcCutOutAndImageCropBounds must be called before either rectangle, the offsets or the frame
 * size are read. Until then they are null or zero. All sizing is done in frame pixels, and only
 * the view rectangle is scaled back up by the preview scale.
 */
package io.anyline2.view;

import android.graphics.Rect;

import io.anyline.plugin.config.CutoutConfig;
import io.anyline2.sdk.extension.CutoutConfigExtensionKt;

public class CutoutRect {
    public Rect rectOnVisibleView;
    public Rect rectOnImage = null;
    CutoutConfig cutoutConfig;
    int cutoutOffsetX; // offset between the scaled image crop and the visible cutout
    int cutoutOffsetY; // offset between the scaled image crop and the visible cutout

    private int frameWidth;  // full frame width
    private int frameHeight; // full frame height

    public CutoutRect(CutoutConfig cutoutConfig) {
        this.cutoutConfig = cutoutConfig;
    }

    public void calcCutOutAndImageCropBounds(int previewWidth, int previewHeight, int visibleViewWidth, int visibleViewHeight, float cameraPreviewScale, boolean mirrorX, boolean mirrorY) {

        // skip while any of the dimensions is still unknown
        if (previewWidth == 0 || previewHeight == 0 || visibleViewWidth == 0 || visibleViewHeight == 0) {
            return;
        }

        // check if cutout config has been set
        if (cutoutConfig == null) {
            return;
        }

        frameHeight = previewHeight;
        frameWidth = previewWidth;

        float viewWidth = previewWidth * cameraPreviewScale;
        float viewHeight = previewHeight * cameraPreviewScale;

        // Converts the visible view size into frame pixels. For example, a 1080x1920 view at scale
        // 1.5 gives a 720x1280 area.
        int cutoutAreaWidth = (int) (visibleViewWidth / cameraPreviewScale);
        int cutoutAreaHeight = (int) (visibleViewHeight / cameraPreviewScale);

        int width = CutoutConfigExtensionKt.width(cutoutConfig);
        int height;

        int maxWidth = (int) (((float) CutoutConfigExtensionKt.maxWidthPercent(cutoutConfig)) / 100f * cutoutAreaWidth);
        // A width of 0 or one above the limit becomes the limit. For example, 90 percent of 720
        // gives 648.
        if (width == 0 || width > maxWidth) {
            width = maxWidth;
        }

        if (CutoutConfigExtensionKt.isRatioFromSizeDefined(cutoutConfig)) {
            // With a ratio, the height follows from the width. For example, 648 at ratio 2 gives
            // 324. Without a ratio, the cutout takes the full area height before the cap below.
            height = Math.round(((float) width) / CutoutConfigExtensionKt.ratio(cutoutConfig));
        } else {
            height = cutoutAreaHeight;
        }
        // height cannot be larger than % specified in maxHeightPercent
        int maxHeight = (int) (((float) CutoutConfigExtensionKt.maxHeightPercent(cutoutConfig)) / 100f * cutoutAreaHeight);
        // When the height is capped, the width is recalculated from the capped height if a ratio
        // is set, so the shape is kept.
        if (height > maxHeight) {
            if (CutoutConfigExtensionKt.isRatioFromSizeDefined(cutoutConfig)) {
                width = Math.round(maxHeight * CutoutConfigExtensionKt.ratio(cutoutConfig));
            }
            height = maxHeight;
        }
        int cutoutX = (cutoutAreaWidth - width) / 2 + CutoutConfigExtensionKt.offset(cutoutConfig).x; // x starting point of the cutout
        // If an offset pushes the cutout past the right edge, it goes back to centred. A negative
        // offset is left as it is.
        if (cutoutX + width > cutoutAreaWidth) {
            cutoutX = (cutoutAreaWidth - width) / 2;
        }
        int xToCrop = cutoutX; // x starting point of crop
        xToCrop += CutoutConfigExtensionKt.cropPadding(cutoutConfig).x;
        xToCrop += CutoutConfigExtensionKt.cropOffset(cutoutConfig).x;
        int widthToCrop = width;
        // Padding moves the crop inwards on both sides. For example, a padding of 5 turns a start
        // of 36 and width 648 into 41 and 638, before any crop offset is added.
        widthToCrop -= CutoutConfigExtensionKt.cropPadding(cutoutConfig).x * 2;
        int cutoutY = 0;
        // Any alignment not listed leaves cutoutY at 0, which places the cutout at the top. For
        // TOP_HALF with an area height of 1280 and a height of 324, cutoutY = 426 - 162 = 264.
        switch (CutoutConfigExtensionKt.alignment(cutoutConfig)) {
            case TOP_HALF:
                cutoutY = cutoutAreaHeight / 3 - height / 2;
                break;
            case CENTER:
                cutoutY = cutoutAreaHeight / 2 - height / 2;
                break;
            case BOTTOM_HALF:
                cutoutY = cutoutAreaHeight / 3 * 2 - height / 2;
                break;
            case BOTTOM:
                cutoutY = cutoutAreaHeight - height;
                break;
        }
        cutoutY = cutoutY + CutoutConfigExtensionKt.offset(cutoutConfig).y; // y starting point of the cutout
        // If the cutout overflows the bottom, it is centred vertically and the offset is dropped.
        if (cutoutY + height > cutoutAreaHeight) {
            cutoutY = (cutoutAreaHeight - height) / 2;
        }
        int yToCrop = cutoutY; // y starting point of crop
        yToCrop += CutoutConfigExtensionKt.cropPadding(cutoutConfig).y;
        yToCrop += CutoutConfigExtensionKt.cropOffset(cutoutConfig).y;
        int heightToCrop = height;
        heightToCrop -= CutoutConfigExtensionKt.cropPadding(cutoutConfig).y * 2;

        // Odd crop values are rounded up to even, so 41 becomes 42 and 637 becomes 638.
        if (xToCrop % 2 != 0) {
            xToCrop++;
        }
        if (yToCrop % 2 != 0) {
            yToCrop++;
        }
        if (widthToCrop % 2 != 0) {
            widthToCrop++;
        }
        if (heightToCrop % 2 != 0) {
            heightToCrop++;
        }
        // make sure the cutout rect does not go outside the frame
        if (widthToCrop > previewWidth) {
            widthToCrop = previewWidth;
        }
        if (xToCrop < 0) {
            xToCrop = 0;
        }
        if (xToCrop + widthToCrop > previewWidth) {
            xToCrop = previewWidth - widthToCrop;
        }
        if (heightToCrop > previewHeight) {
            heightToCrop = previewHeight;
        }
        if (yToCrop < 0) {
            yToCrop = 0;
        }
        if (yToCrop + heightToCrop > previewHeight) {
            yToCrop = previewHeight - heightToCrop;
        }
        int x2 = xToCrop + widthToCrop;
        int y2 = yToCrop + heightToCrop;

        rectOnImage = new Rect(xToCrop, yToCrop, x2, y2);

        // The view rectangle uses the cutout without padding or crop offset. It is clamped to the
        // scaled preview size, not to the visible view size.
        float l = cutoutX * cameraPreviewScale;
        float t = cutoutY * cameraPreviewScale;
        float r = width * cameraPreviewScale + l;
        float b = height * cameraPreviewScale + t;

        if (l < 0) {
            l = 0;
        }
        if (r > viewWidth) {
            r = viewWidth;
        }
        if (t < 0) {
            t = 0;
        }
        if (b > viewHeight) {
            b = viewHeight;
        }
        rectOnVisibleView = new Rect();
        rectOnVisibleView.left = Math.round(l);
        rectOnVisibleView.top = Math.round(t);
        rectOnVisibleView.right = Math.round(r);
        rectOnVisibleView.bottom = Math.round(b);

        // Gives the distance in view pixels between the scaled crop start and the drawn outline.
        // For example, a crop left of 42 at scale 1.5 is 63, and with an outline left of 54 the
        // offset is 9.
        cutoutOffsetX = Math.round(rectOnImage.left * cameraPreviewScale) - rectOnVisibleView.left;
        cutoutOffsetY = Math.round(rectOnImage.top * cameraPreviewScale) - rectOnVisibleView.top;

        // Only rectOnImage is mirrored, across the full frame. For example, with a 1280 frame,
        // 42..680 becomes 600..1238. The view rectangle and offsets above keep their unmirrored
        // values.
        if (mirrorX || mirrorY) {
            Rect tmp = new Rect(rectOnImage.left, rectOnImage.top, rectOnImage.right, rectOnImage.bottom);
            if (mirrorX) {
                tmp.left = previewWidth - rectOnImage.right;
                tmp.right = previewWidth - rectOnImage.left;
            }
            if (mirrorY) {
                tmp.top = previewHeight - rectOnImage.bottom;
                tmp.bottom = previewHeight - rectOnImage.top;
            }
            rectOnImage = tmp;
        }
    }

    public CutoutConfig getCutoutConfig() {
        return cutoutConfig;
    }

    public int getCutoutCropOffsetOnViewX() {
        return cutoutOffsetX;
    }

    public int getCutoutCropOffsetOnViewY() {
        return cutoutOffsetY;
    }

    /**
     * Stays 0 until a call to calcCutOutAndImageCropBounds gets past its early returns.
     */
    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }
}
