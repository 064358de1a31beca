/*
 * Draws one cutout overlay: a colour wash over the whole canvas and a white outline around the
 * cutout. The constructor reads the preview size, scale, mirroring and view size from the parent
 * AnylineFeedbackView. It hands them to CutoutRect to get the cutout's position in view pixels,
 * then sets up the paints from the CutoutConfig. If CutoutRect produces no rectangle because a
 * size is still zero or there is no config, the constructor returns early. In that case
 * cutoutBounds and getCutoutRect stay null and the paints are left unconfigured.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import at.bravalia.anyline.R;

import io.anyline.plugin.config.CutoutConfig;
import io.anyline2.sdk.extension.CutoutConfigExtensionKt;

public class AnylineCutoutBase {

    private final Paint strokePaint = new Paint();

    RectF cutoutBounds;
    protected float cutoutCornerRadius;

    protected final Paint pathPaint = new Paint();
    private final Paint outerPaint = new Paint();

    public AnylineCutoutBase(AnylineFeedbackView parent, CutoutConfig cutoutConfig) {
        Context context = parent.getContext();

        CutoutRect cutout = new CutoutRect(cutoutConfig);

        // The parent's preview fields must already hold the current preview size and scale,
        // because CutoutRect returns without a result while any dimension is zero.
        cutout.calcCutOutAndImageCropBounds(parent.previewWidth, parent.previewHeight, parent.getWidth(), parent.getHeight(), parent.previewScale, parent.mirrorX, parent.mirrorY);

        Rect cutoutRect = cutout.rectOnVisibleView;

        if (cutoutRect == null) {
            return;
        }

        // Copied into a RectF because drawRoundRect takes float bounds.
        cutoutBounds = new RectF(cutoutRect.left, cutoutRect.top, cutoutRect.right, cutoutRect.bottom);

        int strokeWidth = CutoutConfigExtensionKt.strokeWidth(cutoutConfig);

        strokePaint.setColor(context.getResources().getColor(R.color.white));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        pathPaint.setColor(CutoutConfigExtensionKt.getFeedbackStrokeColorInt(cutoutConfig));

        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(strokeWidth);
        pathPaint.setPathEffect(new CornerPathEffect(cutoutCornerRadius));

        // The config helper's colour string is prefixed with '#' because Color.parseColor expects
        // a hex colour in that form.
        outerPaint.setColor(Color.parseColor("#" + CutoutConfigExtensionKt.outerColorWithAlpha(cutoutConfig)));
    }

    /**
     * Draws the overlay first and the outline second, so the outline appears on top. The overlay
     * fills the whole canvas, including the cutout area.
     */
    protected void draw(Canvas canvas) {
        if (cutoutBounds == null) {
            return;
        }
        //draw the outer rectangle
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), outerPaint);

        //draw a rectangle around
        canvas.drawRoundRect(cutoutBounds, cutoutCornerRadius, cutoutCornerRadius, strokePaint);
    }

    public RectF getCutoutRect() {
        return cutoutBounds;
    }
}
