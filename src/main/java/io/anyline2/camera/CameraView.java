/*
 * Holds the camera's preview in a scan view and is the source of its frames: it builds the camera
 * controller for a camera config (CameraControllerX for either controller strategy; the Camera1
 * controller is not part of this SDK's sources, the strategy still picks the frames' format),
 * shows the controller's preview view, opens and releases the camera, and hands each frame to the
 * registered image listeners (ImageProvider) and, through an ML Kit detector, barcodes found in
 * it to the native barcode listeners (NativeBarcodeProvider). It also tells the frame size, the
 * preview's scale and where the preview lies in the view (previewRect).
 */
package io.anyline2.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.Mapper;
import io.anyline2.core.AnylineException;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.ImageReceiverContent;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.model.ALRect;
import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout implements ImageProvider, NativeBarcodeProvider, ImageReceiver.Listener {

    /** The controller of the opened camera; null until initCameraController. */
    CameraController cameraController;
    /** Names the native barcode formats in the SDK's terms. */
    final Mapper<Integer, BarcodeFormat> barcodeFormatMapper = NativeBarcodeFormatToAnylineBarcodeFormatMapper.getInstance();
    /** The listeners of barcodes found in the frames; guarded by itself. */
    final List<Event<Pair<AbstractAnylineImage, BarcodeResult>>> barcodeEventListeners = new ArrayList<>();
    private final List<Event<ImageReceiverContent>> imageEventListeners = new ArrayList<>();
    private MlKitBarcodeDetector barcodeDetector;
    private CameraOpenListener cameraOpenListener;
    private CameraConfig preferredCameraConfig;

    /** Where the scaled preview lies in this view; frames reach beyond the view where they are cropped. */
    public final ALRect previewRect = new ALRect(0, 0, 0, 0);

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, boolean keepScreenOn) {
        super(context, attrs, defStyleAttr);
        setKeepScreenOn(keepScreenOn);
    }

    /** Builds the controller for {@code cameraConfig} (replacing an earlier one) and shows its preview. */
    public CameraController initCameraController(Context context, CameraConfig cameraConfig) {
        if (cameraController != null) {
            cameraController.releaseCameraAndPreview();
            removeAllViews();
        }
        preferredCameraConfig = cameraConfig;
        cameraController = new CameraControllerX(context, lifecycleOwner(context), cameraConfig);
        cameraController.setImageListener(this);
        cameraController.setCameraOpenListener(cameraOpenListener);
        addView(cameraController.previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cameraController;
    }

    /** The lifecycle the camera runs in: the scan view's, else the activity's. */
    private LifecycleOwner lifecycleOwner(Context context) {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof LifecycleOwner) {
                return (LifecycleOwner) parent;
            }
        }
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        }
        throw new IllegalStateException("The camera view needs a lifecycle owner (a ScanView or an activity).");
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public void setCameraOpenListener(CameraOpenListener cameraOpenListener) {
        this.cameraOpenListener = cameraOpenListener;
        if (cameraController != null) {
            cameraController.setCameraOpenListener(cameraOpenListener);
        }
    }

    /** Opens the camera; the outcome goes to the camera open listener. False without a controller. */
    public boolean openCameraInBackground() {
        if (cameraController == null) {
            return false;
        }
        cameraController.openCameraInBackground();
        return true;
    }

    public void setPreferredCameraConfig(CameraConfig cameraConfig) {
        preferredCameraConfig = cameraConfig;
        if (cameraController != null) {
            cameraController.setPreferredCameraConfig(cameraConfig);
        }
    }

    /** Releases the camera and its preview; with {@code reopen} it opens it again with the preferred config. */
    public void releaseCameraAndPreview(boolean reopen) {
        if (cameraController == null) {
            return;
        }
        cameraController.releaseCameraAndPreview();
        if (reopen) {
            initCameraController(getContext(), preferredCameraConfig);
            openCameraInBackground();
        }
    }

    public int getFrameWidth() {
        return cameraController != null ? cameraController.getFrameWidth() : 0;
    }

    public int getFrameHeight() {
        return cameraController != null ? cameraController.getFrameHeight() : 0;
    }

    public float getScale() {
        return cameraController != null ? cameraController.getScale() : 1f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int frameWidth = getFrameWidth();
        int frameHeight = getFrameHeight();
        if (frameWidth > 0 && frameHeight > 0) {
            // the frames are scaled to fill the view and centred, as the preview shows them
            int scaledWidth = Math.round(frameWidth * getScale());
            int scaledHeight = Math.round(frameHeight * getScale());
            int x = (width - scaledWidth) / 2;
            int y = (height - scaledHeight) / 2;
            setPreviewRect(x, y, scaledWidth, scaledHeight);
        } else {
            setPreviewRect(0, 0, width, height);
        }
    }

    private void setPreviewRect(int x, int y, int width, int height) {
        previewRect.x = x;
        previewRect.y = y;
        previewRect.w = width;
        previewRect.h = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cameraController != null && cameraController.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // ImageReceiver.Listener: the frames of the controller

    @Override
    public boolean isActive() {
        synchronized (imageEventListeners) {
            if (!imageEventListeners.isEmpty()) {
                return true;
            }
        }
        synchronized (barcodeEventListeners) {
            return !barcodeEventListeners.isEmpty();
        }
    }

    @Override
    public ImageReceiverConfig getOutputImageConfig() {
        CameraConfig config = cameraController != null && cameraController.getCameraConfig() != null
                ? cameraController.getCameraConfig() : preferredCameraConfig;
        return config.getCameraControllerStrategy().imageReceiverConfig();
    }

    @Override
    public void onImageAvailable(ImageReceiver imageReceiver) {
        AbstractAnylineImage frame = imageReceiver.getImage();
        if (frame == null) {
            return;
        }
        MlKitBarcodeDetector detector = barcodeDetector;
        if (detector != null) {
            detector.detect(frame.cloneImage());
        }
        List<Event<ImageReceiverContent>> listeners;
        synchronized (imageEventListeners) {
            listeners = new ArrayList<>(imageEventListeners);
        }
        if (listeners.isEmpty()) {
            return;
        }
        try {
            ImageReceiverContent content = new ImageReceiverContent(frame.toAnylineImage(), getOutputImageConfig());
            for (Event<ImageReceiverContent> listener : listeners) {
                listener.eventReceived(content);
            }
        } catch (AnylineException e) {
            LogUtil.e(CameraView.class.getName(), "Frame dropped: " + e.reason());
        }
    }

    // ImageProvider

    @Override
    public void addImageReceivedEventListener(Event<ImageReceiverContent> event) {
        synchronized (imageEventListeners) {
            if (event != null && !imageEventListeners.contains(event)) {
                imageEventListeners.add(event);
            }
        }
    }

    @Override
    public void removeImageReceivedEventListener(Event<ImageReceiverContent> event) {
        synchronized (imageEventListeners) {
            imageEventListeners.remove(event);
        }
    }

    // NativeBarcodeProvider

    @Override
    public void addNativeBarcodeReceivedEventListener(Event<Pair<AbstractAnylineImage, BarcodeResult>> event, List<BarcodeFormat> supportedFormats) {
        synchronized (barcodeEventListeners) {
            if (event != null && !barcodeEventListeners.contains(event)) {
                barcodeEventListeners.add(event);
            }
            if (barcodeDetector == null) {
                barcodeDetector = new MlKitBarcodeDetector(new BarcodeResultForwarder(this), supportedFormats);
            }
        }
    }

    @Override
    public void removeNativeBarcodeReceivedEventListener(Event<Pair<AbstractAnylineImage, BarcodeResult>> event) {
        synchronized (barcodeEventListeners) {
            barcodeEventListeners.remove(event);
            if (barcodeEventListeners.isEmpty() && barcodeDetector != null) {
                barcodeDetector.close();
                barcodeDetector = null;
            }
        }
    }
}
