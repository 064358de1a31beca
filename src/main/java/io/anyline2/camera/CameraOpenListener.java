/*
 * Told when a CameraController opened its camera (with the size of its preview surface) or failed
 * to.
 */
package io.anyline2.camera;

public interface CameraOpenListener {
    void onCameraOpened(CameraController controller, int surfaceWidth, int surfaceHeight);

    void onCameraError(Exception e);
}
