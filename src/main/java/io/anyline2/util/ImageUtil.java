/*
 * Works out how many degrees a camera image must be turned to match the screen. It combines the
 * display's current rotation with the value from CameraUtil.getCameraDisplayRotation, and treats
 * front and back cameras differently.
 */
package io.anyline2.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import io.anyline2.camera.CameraUtil;

public class ImageUtil {

    /**
     * Maps the Surface rotation constants to degrees so they can be added to the camera value.
     */
    private static final SparseIntArray rotationDegrees = new SparseIntArray();

    static {
        rotationDegrees.append(Surface.ROTATION_0, 0);
        rotationDegrees.append(Surface.ROTATION_90, 90);
        rotationDegrees.append(Surface.ROTATION_180, 180);
        rotationDegrees.append(Surface.ROTATION_270, 270);
    }


    public static int getRotationCompensation(Context context, int camera_id ,boolean isFront) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenRotation = wm.getDefaultDisplay().getRotation();

        int deviceRotation = rotationDegrees.get(screenRotation);
        int sensorOrientationDegrees = CameraUtil.getCameraDisplayRotation(context,camera_id);

        int rotation;
        // Front cameras add the display rotation and back cameras subtract it, with 360 added
        // before the modulo to keep the result in 0..359. For example, a camera value of 90 with
        // the display at 90 gives 180 for the front camera and 0 for the back camera.
        if (isFront) {
            rotation = (sensorOrientationDegrees + deviceRotation) % 360;
        } else {
            rotation = (sensorOrientationDegrees - deviceRotation + 360) % 360;
        }

        return rotation;
    }
}
