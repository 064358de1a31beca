/*
 * The cutout of a plug-in without a native cutout, drawn into the feedback view: the darkened
 * surroundings and the cutout's frame (AnylineCutoutBase), and over the frame a pulse in the
 * cutout's feedback colour whose strength follows the feedback animator.
 */
package io.anyline2.view;

import android.graphics.Canvas;

import io.anyline.plugin.config.CutoutConfig;

public class CutoutFeedback extends AnylineCutoutBase {

    private final FeedbackAnimator animator;

    public CutoutFeedback(AnylineFeedbackView parent, FeedbackAnimator animator, CutoutConfig cutoutConfig) {
        super(parent, cutoutConfig);
        this.animator = animator;
    }

    @Override
    protected void draw(Canvas canvas) {
        if (cutoutBounds == null) {
            return;
        }
        super.draw(canvas);
        if (animator != null) {
            int baseAlpha = pathPaint.getAlpha();
            pathPaint.setAlpha(Math.round(255 * (1f - animator.getValue())));
            canvas.drawRoundRect(cutoutBounds, cutoutCornerRadius, cutoutCornerRadius, pathPaint);
            pathPaint.setAlpha(baseAlpha);
        }
    }
}
