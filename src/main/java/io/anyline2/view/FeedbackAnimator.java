/*
 * Drives the pulse of the cutout feedback in a feedback view: a value going from 0 to 1 over
 * 1.5 s, redrawing the view as it goes (the scan view restarts it when it ends, so it loops).
 */
package io.anyline2.view;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class FeedbackAnimator {

    private static final long DURATION_MILLIS = 1500;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public FeedbackAnimator(AnylineFeedbackView feedbackView) {
        animator.setDuration(DURATION_MILLIS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> feedbackView.postInvalidate());
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    /** The pulse's current value, 0 to 1. */
    public float getValue() {
        Object value = animator.getAnimatedValue();
        return value instanceof Float ? (Float) value : 0f;
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    /** Starts the pulse from its beginning. */
    public void resetAnimation() {
        animator.cancel();
        animator.setCurrentPlayTime(0);
        animator.start();
    }
}
