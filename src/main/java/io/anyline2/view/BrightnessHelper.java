/*
 * Judges the brightness of the frames that the scan plug-in reports (0 dark to 255 bright) for the
 * automatic flash: a run of frames at or above a peak level (or the estimated level, for a longer
 * run) makes it TOO_BRIGHT, a run at or below the dark levels TOO_DARK, anything else OK. The
 * listener hears each change while the helper is started. Levels and run lengths can be tuned.
 */
package io.anyline2.view;

import android.content.Context;

public class BrightnessHelper {

    public enum BrightnessFeedback {
        TOO_BRIGHT,
        OK,
        TOO_DARK
    }

    public interface BrightnessFeedbackListener {
        void onBrightnessFeedback(BrightnessFeedback feedback);
    }

    private final BrightnessFeedbackListener listener;
    private boolean started = false;
    private BrightnessFeedback feedback = BrightnessFeedback.OK;

    private int countTooBright = 3;
    private int countBright = 10;
    private int countDark = 10;
    private int countTooDark = 3;
    private int peakLevelTooBright = 230;
    private int estimatedLevelTooBright = 180;
    private int estimatedLevelTooDark = 70;
    private int peakLevelTooDark = 30;

    private int runTooBright = 0;
    private int runBright = 0;
    private int runDark = 0;
    private int runTooDark = 0;

    public BrightnessHelper(BrightnessFeedbackListener listener) {
        this.listener = listener;
    }

    public synchronized void start(Context context) {
        started = true;
    }

    public synchronized void stop() {
        started = false;
        runTooBright = runBright = runDark = runTooDark = 0;
        feedback = BrightnessFeedback.OK;
    }

    public synchronized BrightnessFeedback getBrightnessFeedback() {
        return feedback;
    }

    public synchronized void setCountsForAutoFlash(int tooBright, int bright, int dark, int tooDark) {
        countTooBright = tooBright;
        countBright = bright;
        countDark = dark;
        countTooDark = tooDark;
    }

    public synchronized void setLevelsForAutoFlash(int peakLevelTooBright, int estimatedLevelTooBright, int estimatedLevelTooDark, int peakLevelTooDark) {
        this.peakLevelTooBright = peakLevelTooBright;
        this.estimatedLevelTooBright = estimatedLevelTooBright;
        this.estimatedLevelTooDark = estimatedLevelTooDark;
        this.peakLevelTooDark = peakLevelTooDark;
    }

    /** Takes the brightness of the next frame. */
    public void updateBrightness(int value) {
        BrightnessFeedback changed = null;
        synchronized (this) {
            if (!started) {
                return;
            }
            runTooBright = value >= peakLevelTooBright ? runTooBright + 1 : 0;
            runBright = value >= estimatedLevelTooBright ? runBright + 1 : 0;
            runDark = value <= estimatedLevelTooDark ? runDark + 1 : 0;
            runTooDark = value <= peakLevelTooDark ? runTooDark + 1 : 0;
            BrightnessFeedback next;
            if (runTooBright >= countTooBright || runBright >= countBright) {
                next = BrightnessFeedback.TOO_BRIGHT;
            } else if (runTooDark >= countTooDark || runDark >= countDark) {
                next = BrightnessFeedback.TOO_DARK;
            } else if (runBright == 0 && runDark == 0) {
                next = BrightnessFeedback.OK;
            } else {
                next = feedback;
            }
            if (next != feedback) {
                feedback = next;
                changed = next;
            }
        }
        if (changed != null && listener != null) {
            listener.onBrightnessFeedback(changed);
        }
    }
}
