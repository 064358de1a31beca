/*
 * Integer constants for ScanPlugin's three states plus two checks: active means started (RUNNING
 * or PAUSED), running means frames are processed (RUNNING only).
 */
package io.anyline2.plugin;

/**
 * Values representing the internal state machine of the ScanPlugin.
 */
public final class ScanStates {

    /**
     * Indicates that the plugin is in "running" state.
     * In this state the plugin processes the incoming frames.
     */
    static final int RUNNING = 1;

    /**
     * Indicates that the plugin is in "paused" state.
     * In this state the plugin skips the incoming frames, but stays started.
     */
    static final int PAUSED = 2;

    /**
     * Indicates that the plugin has been stopped.
     */
    static final int STOPPED = 3;

    /**
     * Used by start, stop, pause, resume, isStarted and result delivery; any value other than the
     * three constants ends in throw null, which raises a NullPointerException.
     */
    public static boolean isActiveState(int state) {
        switch (state) {
            case RUNNING:
            case PAUSED:
                return true;
            case STOPPED:
                return false;
        }
        throw null;
    }

    /**
     * Only RUNNING lets processImage admit a frame; PAUSED and STOPPED drop it.
     */
    public static boolean isRunningState(int state) {
        switch (state) {
            case RUNNING:
                return true;
            case PAUSED:
                return false;
            case STOPPED:
                return false;
        }
        throw null;
    }

}
