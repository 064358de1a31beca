/*
 * The flash button over the camera preview, placed by the flash config's alignment and offset.
 * Modes: MANUAL (and MANUAL_OFF) start with the torch off, MANUAL_ON with it on, and a tap toggles
 * it; AUTO starts in automatic mode, where the brightness of the frames switches the torch
 * (setFlashOnIfAuto), and a tap steps from automatic to on to off and back. The icons are the
 * config's, else the SDK's.
 */
package io.anyline2.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.anyline.plugin.config.FlashConfig;
import io.anyline2.camera.CameraController;
import io.anyline2.sdk.extension.FlashConfigExtensionKt;
import io.anyline2.util.DimensUtil;

public class FlashView extends FrameLayout {

    private static final int BUTTON_SIZE_DP = 48;
    private static final int MARGIN_DP = 16;

    private enum State { AUTO, ON, OFF }

    private final ImageView button;
    private FlashConfig config;
    private CameraController cameraController;
    private boolean autoModeEnabled = false;
    private State state = State.OFF;

    public FlashView(Context context, FlashConfig config) {
        super(context);
        button = new ImageView(context);
        button.setOnClickListener(v -> onTap());
        int size = DimensUtil.getPixFromDp(context, BUTTON_SIZE_DP);
        addView(button, new LayoutParams(size, size));
        // setConfig runs after addView, because place() changes the button's layout params, which
        // exist only once the button has been added.
        setConfig(config);
    }

    /**
     * The config must not be null. A config with MANUAL_ON starts with the torch on, one with AUTO
     * starts in automatic mode, and any other mode starts with it off (a null mode included).
     * Calling this again resets any state the user set by tapping.
     */
    public void setConfig(FlashConfig config) {
        this.config = config;
        FlashConfig.Mode mode = config.getMode();
        if (mode == FlashConfig.Mode.MANUAL_ON) {
            state = State.ON;
        } else if (mode == FlashConfig.Mode.AUTO) {
            state = State.AUTO;
        } else {
            state = State.OFF;
        }
        place();
        applyState();
    }

    public void setAutoModeEnabled(boolean enabled) {
        autoModeEnabled = enabled;
        // Switching automatic mode off while in it falls back to OFF, and applyState then turns
        // the torch off.
        if (!enabled && state == State.AUTO) {
            state = State.OFF;
        }
        applyState();
    }

    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
        // applyState brings the torch in line with the current state once a controller is there.
        // Until then, setTorch drops every torch change.
        applyState();
    }

    /** In automatic mode, switches the torch as the brightness of the frames asks. */
    public void setFlashOnIfAuto(boolean on) {
        // Outside AUTO, or with automatic mode disabled, brightness reports are ignored, so a
        // manual choice is never overridden.
        if (autoModeEnabled && state == State.AUTO) {
            setTorch(on);
        }
    }

    private void onTap() {
        if (autoModeEnabled) {
            // With automatic mode the tap cycles AUTO to ON to OFF to AUTO. Without it, ON goes to
            // OFF and both AUTO and OFF go to ON.
            state = state == State.AUTO ? State.ON : state == State.ON ? State.OFF : State.AUTO;
        } else {
            state = state == State.ON ? State.OFF : State.ON;
        }
        applyState();
    }

    private void applyState() {
        Context context = getContext();
        switch (state) {
            case AUTO:
                // AUTO leaves the torch as setFlashOnIfAuto last set it, and changes only the
                // icon.
                button.setImageResource(FlashConfigExtensionKt.imageAutoId(config, context));
                break;
            case ON:
                setTorch(true);
                button.setImageResource(FlashConfigExtensionKt.imageOnId(config, context));
                break;
            default:
                setTorch(false);
                button.setImageResource(FlashConfigExtensionKt.imageOffId(config, context));
        }
    }

    private void setTorch(boolean on) {
        if (cameraController != null) {
            cameraController.setFlashOn(on);
        }
    }

    private void place() {
        Context context = getContext();
        // With no alignment in the config, the button goes to the bottom right.
        FlashConfig.Alignment alignment = config.getAlignment() != null ? config.getAlignment() : FlashConfig.Alignment.BOTTOM_RIGHT;
        LayoutParams params = (LayoutParams) button.getLayoutParams();
        params.gravity = gravityOf(alignment);
        int margin = DimensUtil.getPixFromDp(context, MARGIN_DP);
        int offsetX = DimensUtil.getPixFromDp(context, FlashConfigExtensionKt.offsetXInDp(config));
        int offsetY = DimensUtil.getPixFromDp(context, FlashConfigExtensionKt.offsetYInDp(config));
        // Offsets are added on the left and top and taken off the right and bottom, so a positive
        // x always moves the button right, whichever side gravity pins it to. For example, a 16 dp
        // margin with a 10 dp x offset gives a 26 dp left margin and a 6 dp right margin.
        params.setMargins(margin + offsetX, margin + offsetY, margin - offsetX, margin - offsetY);
        button.setLayoutParams(params);
    }

    /**
     * Shared with WaterMarkView. Any alignment not listed, BOTTOM_RIGHT among them, maps to bottom
     * and end. The alignment must not be null, as switching on null throws.
     */
    static int gravityOf(FlashConfig.Alignment alignment) {
        switch (alignment) {
            case TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case TOP_LEFT:
                return Gravity.TOP | Gravity.START;
            case TOP_RIGHT:
                return Gravity.TOP | Gravity.END;
            case BOTTOM:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.START;
            default:
                return Gravity.BOTTOM | Gravity.END;
        }
    }
}
