/*
 * Hosts the camera preview and stacks overlay views on top of it: cutouts, UI feedback, flash
 * button, watermark and a progress bar. It also drives the scan plugin that consumes camera
 * frames. A JSON config becomes a ScanViewConfigHolder, and setScanViewConfig opens the camera
 * synchronously. A single or composite plugin is then built and activated once cameraOpenFuture
 * has completed. Camera permission, camera state and SDK initialization are held as LiveData
 * observed through this view's own lifecycle, which runs only while the view is attached, and
 * together they decide the one-shot load result. The plugin calls back through uiChangeListener,
 * which mostly re-posts work onto the UI thread.
 */
package io.anyline2.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.config.CameraConfig;
import io.anyline.plugin.config.FlashConfig;
import io.anyline.plugin.config.ScanViewInitializationParameters;
import io.anyline.plugin.config.ViewPluginConfig;
import io.anyline2.AnylineSdk;
import io.anyline2.AssetUtil;
import io.anyline2.Event;
import io.anyline2.SingleEvent;
import io.anyline2.camera.CameraController;
import io.anyline2.camera.CameraControllerStrategy;
import io.anyline2.camera.CameraControllerX;
import io.anyline2.camera.CameraOpenListener;
import io.anyline2.camera.CameraView;
import io.anyline2.core.LicenseCheck;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginType;
import io.anyline2.core.TrainerUtil;
import io.anyline2.di.reporting.NetworkInterfaceProvider;
import io.anyline2.init.SdkInitializationConfig;
import io.anyline2.init.SdkInitializationState;
import io.anyline2.init.SdkInitializationStrategy;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.modules.LicenseExpirationHelper;
import io.anyline2.reporting.NetworkImplementation;
import io.anyline2.sdk.ScanViewAttributes;
import io.anyline2.sdk.ScanViewConfigHolder;
import io.anyline2.sdk.ScanViewOptionsConfig;
import io.anyline2.sdk.extension.CutoutConfigExtensionKt;
import io.anyline2.sdk.extension.ScanViewInitializationParametersExtensionKt;
import io.anyline2.sdk.extension.ViewPluginConfigExtensionKt;
import io.anyline2.util.LogUtil;
import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ViewPluginBase;
import io.anyline2.viewplugin.ViewPluginComposite;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ViewGroup that is its own LifecycleOwner, so its LiveData observers stay active only between
 * onAttachedToWindow (STARTED) and onDetachedFromWindow (DESTROYED). Every overlay is a direct
 * child, because getContainerView returns this.
 */
public class ScanView extends ViewGroup implements LifecycleOwner {
    private final AttributeSet attributeSet;
    private final LifecycleRegistry lifecycleRegistry;
    private final ScanViewAttributes scanViewAttributes;
    /**
     * Held only around scanViewPlugin.start() in startPlugin; subclasses can see it because it is
     * protected.
     */
    protected final Object lock = new Object();
    /**
     * Starts as Unknown. When observeCameraPermission sees Unknown it launches the system request
     * if a launcher was registered, and any other value triggers a re-evaluation of the load
     * result.
     */
    private final MutableLiveData<CameraPermissionState> cameraPermission = new MutableLiveData<>(CameraPermissionState.Unknown.INSTANCE);
    /**
     * Seeded with NotReady carrying the permission state at construction time. It moves to Ready
     * or Error from the camera callbacks, always via postValue, because those callbacks can run
     * off the UI thread.
     */
    private final MutableLiveData<CameraState> cameraStateData = new MutableLiveData<>(new CameraState.NotReady(cameraPermission.getValue()));
    /**
     * Current state of the camera
     */
    public final LiveData<CameraState> cameraState = cameraStateData;
    /**
     * Registered only when the context is an AppCompatActivity whose camera permission is not yet
     * granted; otherwise it stays null and Unknown never launches anything.
     */
    private ActivityResultLauncher<String> permissionLauncher = null;
    /**
     * Wrapped in SingleEvent by setOnScanViewLoaded; cleared on detach so no callback is kept past
     * the view's life.
     */
    private SingleEvent<ScanViewLoadResult> onScanViewLoaded = null;
    private CameraView cameraView;
    private AnylineFeedbackView feedbackView;
    private CutoutOverlayContainerView cutoutOverlayView;
    private UIFeedbackOverlayContainerView uiFeedbackOverlayView;
    private CutoutFeedback cutoutFeedback;
    private FeedbackAnimator feedbackAnimator;
    private FlashView flashView;
    private ProgressBar progressBar;
    /**
     * A direct executor service runs a submitted task on the calling thread, so cameraOpenFuture
     * is already done when submit returns in initializeCamera.
     */
    final ListeningExecutorService directExecutor = MoreExecutors.newDirectExecutorService();
    /**
     * Makes the feedback animation loop: every time it ends it is restarted 100 ms later with its
     * start delay reset to 0, so only the first run honours any configured delay.
     */
    final Animator.AnimatorListener loopAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animation) {
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // posts on this view, so the restart happens on the UI thread even if the end callback
            // came from elsewhere.
            postDelayed(() -> {
                animation.setStartDelay(0);
                animation.start();
            }, 100);
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
        }
    };
    /**
     * Attached to invalidateAnimator; all of its callbacks are deliberately empty.
     */
    final Animator.AnimatorListener feedbackAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animation) {
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }
    };
    /**
     * Receives pairs of plugin and cutout rectangle in visible-view coordinates; both notifiers
     * skip the call when the list is empty.
     */
    public Event<List<Pair<ScanViewPlugin, Rect>>> onCutoutChanged = null;
    public Event<Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent>> onUIFeedbackOverlayViewClickedEvent = null;

    private BrightnessHelper brightnessHelper;

    /**
     * Used by openCamera; results are posted to cameraStateData, whose observer updateCameraState
     * then configures overlays and the flash.
     */
    private final CameraOpenListener cameraOpenListener = new CameraOpenListener() {
        @Override
        public void onCameraOpened(CameraController controller, int surfaceWidth, int surfaceHeight) {
            cameraStateData.postValue(new CameraState.Ready(controller));
        }

        @Override
        public void onCameraError(Exception e) {
            cameraStateData.postValue(new CameraState.Error(cameraPermission.getValue(), e));
        }
    };

    /**
     * Either a ViewPluginComposite or a single ScanViewPlugin; null until activatePlugin or
     * setScanViewPlugin runs, and again after detach.
     */
    private ViewPluginBase scanViewPlugin;
    /**
     * Null until initializeCamera runs; applyJsonConfig defers activatePlugin until this future
     * completes.
     */
    private ListenableFuture<?> cameraOpenFuture;

    // never null when a config was successfully provided
    private ScanViewConfigHolder scanViewConfigHolder;
    /**
     * Ensures the license expiration dialog is shown at most once per view instance, even across
     * repeated start() calls.
     */
    private boolean licensePopupPending = true;

    /**
     * Set only in applyJsonConfig when the options enable native barcode scanning and list
     * formats; read when a barcode plugin starts.
     */
    private boolean nativeBarcodeDetectionEnabled = false;
    private List<BarcodeFormat> nativeBarcodeFormats = null;

    /**
     * Kept from init(AssetContext, int) and handed to every single ScanViewPlugin built by
     * applyJsonConfig.
     */
    private AssetContext assetContext = null;

    /**
     * The plugin's only channel back to this view. Calls that touch views are posted so they run
     * on the UI thread regardless of which thread the plugin reports from.
     */
    private final UIChangeListener uiChangeListener = new UIChangeListener() {
        @Override
        public CutoutOverlayContainerView getCutoutOverlayContainerView() {
            return cutoutOverlayView;
        }

        @Override
        public UIFeedbackOverlayContainerView getUIFeedbackOverlayContainerView() {
            return uiFeedbackOverlayView;
        }

        @Override
        public void onBrightnessUpdate(int value) {
            post(() -> updateBrightness(value));
        }

        @Override
        public void onCutoutVisibility(ScanViewPlugin scanViewPlugin, boolean visible) {
            post(() -> updateCutoutVisibility(scanViewPlugin, visible));
        }

        @Override
        public void enableUIFeedbackOverlayContainerView(boolean enable, UIFeedbackOverlayContainerViewEnableStateListener uiFeedbackOverlayContainerViewEnableStateListener) {
            // The UI feedback overlay is created lazily on first enable and then reused; disabling
            // before it ever existed leaves it null, and replaceOverlayView then only removes
            // nothing.
            if (uiFeedbackOverlayView == null && enable) {
                uiFeedbackOverlayView = new UIFeedbackOverlayContainerView(getContext());
            }
            assert uiFeedbackOverlayView != null;
            // Replacement and listener notification run together on the UI thread, so the listener
            // fires only after the overlay has actually been added or removed.
            post(() -> {
                replaceOverlayView(enable, UIFeedbackOverlayContainerView.class, uiFeedbackOverlayView);
                if (uiFeedbackOverlayContainerViewEnableStateListener != null) {
                    uiFeedbackOverlayContainerViewEnableStateListener.onEnabledStateChanged(enable);
                }
            });
        }

        private void updateBrightness(int value) {
            if (brightnessHelper != null) {
                brightnessHelper.updateBrightness(value);
            }
        }

        private void updateCutoutVisibility(ScanViewPlugin scanViewPlugin, boolean visible) {
            updateWatermark();
            // Plugins whose config has a native cutout draw it themselves, so the feedback view's
            // cutouts are only cleared or rebuilt for the others.
            if (feedbackView != null && !ViewPluginConfigExtensionKt.hasNativeCutout(scanViewPlugin.scanViewPluginConfig)) {
                if (!visible) {
                    feedbackView.clearCutouts();
                } else {
                    resetCutoutFeedback();
                }
            }
            // Runs after the feedback reset so focus regions and onCutoutChanged see the cutouts
            // as they are now.
            updateFocusAndCutouts();
        }

        @Override
        public void onScanViewPluginStart(ScanViewPlugin scanViewPlugin) {
            // Frames go to the native barcode provider only when the plugin is a barcode plugin
            // and the config enabled native scanning; every other case gets plain camera images.
            if (scanViewPlugin.scanPlugin.getType() == PluginType.BARCODE && nativeBarcodeDetectionEnabled) {
                scanViewPlugin.subscribeToNativeBarcodeProvider(getCameraView(), nativeBarcodeFormats);
            } else {
                scanViewPlugin.subscribeToImageProvider(getCameraView());
            }
        }

        @Override
        public void onScanViewPluginStop(ScanViewPlugin scanViewPlugin) {
            // Unsubscribes from both providers, because it does not record which one
            // onScanViewPluginStart chose.
            scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
        }

        @Override
        public void onUIFeedbackElementClicked(Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> event) {
            post(() -> notifyUIFeedbackElementClicked(event));
        }

        private void notifyUIFeedbackElementClicked(Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> event) {
            // Checked on the UI thread at delivery time, so a listener cleared by detach in
            // between is not called.
            if (onUIFeedbackOverlayViewClickedEvent != null) onUIFeedbackOverlayViewClickedEvent.eventReceived(event);
        }
    };

    private ValueAnimator invalidateAnimator;

    /**
     * When the holder reports a changed config, the current plugin's state is saved first and then
     * restored by activatePlugin onto the newly built plugin. Changes arriving after the holder is
     * gone are ignored.
     */
    private final ScanViewConfigHolder.ScanViewConfigHolderChangeListener configChangeListener = (scanViewConfigJsonObject, initializationParameters) -> {
        if (scanViewConfigHolder != null) {
            applyJsonConfig(scanViewConfigJsonObject, initializationParameters, ScanViewStateHolder.saveState(scanViewPlugin));
        }
    };

    public ScanView(Context context) {
        this(context, null, null, 0, 0);
    }

    public ScanView(Context context, ScanViewAttributes scanViewAttrs) {
        this(context, scanViewAttrs, null, 0, 0);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, null, attrs, 0, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, null, attrs, defStyleAttr, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, null, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Explicit ScanViewAttributes win over XML attributes; XML parsing falls back to default
     * attributes on any exception, and with neither, defaults are used.
     */
    public ScanView(Context context, ScanViewAttributes scanViewAttrs, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.attributeSet = attrs;
        this.lifecycleRegistry = new LifecycleRegistry(this);
        // Observers registered below receive nothing until onAttachedToWindow moves the lifecycle
        // to STARTED.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);

        ScanViewAttributes scanViewAttributes;
        if (scanViewAttrs == null) {
            if (attrs != null) {
                try {
                    scanViewAttributes = ScanViewAttributes.fromAttributeSet(context, attrs, defStyleAttr, defStyleRes);
                } catch (Exception e) {
                    scanViewAttributes = new ScanViewAttributes();
                }
            } else {
                scanViewAttributes = new ScanViewAttributes();
            }
        } else {
            scanViewAttributes = scanViewAttrs;
        }
        this.scanViewAttributes = scanViewAttributes;

        // In the layout editor the view stays empty: no camera view is created and no observers
        // are registered, so camera-dependent methods are not usable there.
        if (this.isInEditMode()) {
            // currently nothing happens in edit mode
            return;
        }

        // Added as the first child so every overlay added later is drawn above the preview.
        this.cameraView = new CameraView(this.getContext(), attrs, defStyleAttr, false);
        this.getContainerView().addView(this.cameraView);
        // The permission is resolved before the observers are attached; the posted value is
        // delivered once the view is attached and the lifecycle is STARTED.
        requestCameraPermission();
        observeSdkInitialization();
        observeCameraState();
        observeCameraPermission();
    }

    /**
     * Must run before any plugin is activated. It builds the controller, the brightness helper and
     * the cutout overlay, then opens the camera synchronously on the direct executor, so a failure
     * surfaces here as a RuntimeException.
     */
    private void initializeCamera(io.anyline2.camera.CameraConfig cameraConfig)  {
        this.setupCameraController(this.getContext(), cameraConfig);
        this.setupBrightnessHelper();
        this.cutoutOverlayView = new CutoutOverlayContainerView(this.getContext());
        // Done before opening the camera so the Ready handler in updateCameraState finds this
        // overlay among the children and passes it mirroring and frame size.
        replaceOverlayView(true, CutoutOverlayContainerView.class, cutoutOverlayView);

        cameraOpenFuture = directExecutor.submit(this::openCamera);

        try {
            cameraOpenFuture.get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, so callers further up can still see
            // that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    /**
     * Each plugin's scaled size is refreshed before its cutout rectangle is read, so the
     * rectangles match the current view and frame size; plugins without a cutout are left out of
     * the event.
     */
    private void updateCutouts(List<ScanViewPlugin> scanViewPlugins) {
        List<Pair<ScanViewPlugin, Rect>> cutouts = new ArrayList<>();
        for (ScanViewPlugin plugin : scanViewPlugins) {
            notifyPluginUIScaledSize(plugin);
            if (plugin.getCutoutRect() != null) {
                cutouts.add(new Pair<>(plugin, plugin.getCutoutRect().rectOnVisibleView));
            }
        }
        if (feedbackView != null) {
            resetCutoutFeedback();
        }
        // The watermark is re-aligned because it follows the single plugin's cutout rectangle.
        updateWatermark();

        if (onCutoutChanged != null) {
            if (!cutouts.isEmpty()) onCutoutChanged.eventReceived(cutouts);
        }
    }

    /**
     * Only the Ready state is acted on. It pushes preview mirroring and frame size into every
     * overlay container child and creates, updates or removes the flash button according to the
     * flash config.
     */
    private void updateCameraState(CameraState newCameraState) {
        if(newCameraState instanceof CameraState.Ready) {
            CameraController cameraController = ((CameraState.Ready) newCameraState).cameraController();
            // pass mirroring and frame size of the camera to all overlay container children
            ViewGroup containerView = getContainerView();
            for (int i = 0; i < containerView.getChildCount(); i++) {
                if (containerView.getChildAt(i) instanceof AnylineOverlayContainerView) {
                    AnylineOverlayContainerView child = (AnylineOverlayContainerView) containerView.getChildAt(i);
                    child.setPreviewHorizontallyMirrored(cameraController.isPreviewHorizontallyMirrored());
                    child.setPreviewVerticallyMirrored(cameraController.isPreviewVerticallyMirrored());
                    child.setFrameWidth(cameraController.getFrameWidth());
                    child.setFrameHeight(cameraController.getFrameHeight());
                }
            }
            // Ready is posted only by listeners installed inside initializeCamera, which
            // setScanViewConfig calls after storing the holder, so the holder is set here.
            FlashConfig flashConfig = scanViewConfigHolder.getFlashConfigOrDefault();
            if (flashConfig.getMode() != FlashConfig.Mode.NONE) {
                // The flash view is created once and kept above the other children with
                // translationZ 3; a mode of NONE removes it again.
                if (flashView == null) {
                    flashView = new FlashView(this.getContext(), flashConfig);
                    flashView.setVisibility(View.VISIBLE);
                    getContainerView().addView(flashView);
                    getContainerView().bringChildToFront(flashView);
                    flashView.setTranslationZ(3);
                }
                // AUTO lets BrightnessHelper feedback switch the torch through setFlashOnIfAuto;
                // other modes ignore that feedback.
                flashView.setAutoModeEnabled(flashConfig.getMode() == FlashConfig.Mode.AUTO);
                if (cameraView != null && cameraView.getCameraController() != null) {
                    flashView.setCameraController(cameraView.getCameraController());
                }
            } else if (flashView != null) {
                getContainerView().removeView(flashView);
                flashView = null;
            }
        }
    }

    /**
     * Picks one of four outcomes. Handling disabled by attributes gives NotRequestable, and an
     * already granted permission gives Granted. Registering a request launcher leaves the state
     * Unknown so the observer launches it, and a context that is not an AppCompatActivity gives
     * NotRequestable.
     */
    private void requestCameraPermission() {
        if (Boolean.FALSE.equals(this.scanViewAttributes.getEnableCameraPermissionHandling())) {
            this.cameraPermission.postValue(new CameraPermissionState.NotRequestable(/* e = */ null));
        } else if (this.getContext() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) this.getContext();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                this.cameraPermission.postValue(CameraPermissionState.Granted.INSTANCE);
            } else {
                try {
                    // Registering for an activity result can throw, for example when the activity
                    // is already started; that exception is carried in NotRequestable instead of
                    // crashing construction.
                    permissionLauncher = activity.registerForActivityResult(
                            new ActivityResultContracts.RequestPermission(),
                            isGranted -> cameraPermission.postValue(isGranted ? CameraPermissionState.Granted.INSTANCE : CameraPermissionState.Denied.INSTANCE)
                    );
                } catch (Exception e) {
                    this.cameraPermission.postValue(new CameraPermissionState.NotRequestable(e));
                }
            }
        } else {
            this.cameraPermission.postValue(new CameraPermissionState.NotRequestable(/* e = */ null));
        }
    }

    /**
     * Adds feedbackView at most once; if any AnylineFeedbackView child exists it returns before
     * touching sizing or cutouts.
     */
    private void attachFeedbackView() {
        final ViewGroup overlay = getContainerView();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof AnylineFeedbackView) {
                return;
            }
        }
        overlay.addView(feedbackView);
        final int left = overlay.getLeft();
        final int top = overlay.getTop();
        final int right = overlay.getRight();
        final int bottom = overlay.getBottom();

        final int width = right - left;
        final int height = bottom - top;

        // Scaling by 100/100 keeps the full size, e.g. width 1080 gives scaledWidth 1080 and
        // leftOffset (1080 - 1080) / 2 = 0, so the feedback view covers the whole container.
        final int scaledWidth = width * 100 / 100;
        final int scaledHeight = height * 100 / 100;

        final int leftOffset = (width - scaledWidth) / 2;
        final int topOffset = (height - scaledHeight) / 2;

        final Rect overlayRect = new Rect(leftOffset, topOffset, leftOffset + scaledWidth, topOffset + scaledHeight);
        feedbackView.setLayoutParams(new LayoutParams(overlayRect.right - overlayRect.left, overlayRect.bottom - overlayRect.top));
        feedbackView.clearCutouts();

        CameraView cameraView = getCameraView();
        if (cameraView != null) {
            // Frame size, scale and mirroring let the feedback view map frame coordinates onto the
            // visible preview; when no controller exists, the mirroring flags keep their previous
            // values.
            feedbackView.previewWidth = cameraView.getFrameWidth();
            feedbackView.previewHeight = cameraView.getFrameHeight();
            feedbackView.previewScale = cameraView.getScale();
            CameraController cameraController = cameraView.getCameraController();
            if (cameraController != null) {
                feedbackView.mirrorX = cameraController.isPreviewHorizontallyMirrored();
                feedbackView.mirrorY = cameraController.isPreviewVerticallyMirrored();
            }
        }
        feedbackView.addCutout(cutoutFeedback);
        // Uses scanViewPlugin without a null check, so this must only run after a plugin has been
        // set.
        updateCutouts(scanViewPlugin.getActiveScanViewPlugin());
    }

    /**
     * Sets up the feedback view when it is needed and removes it otherwise. It runs only once
     * a camera controller exists and first gives scaled sizes to child plugins that still lack a
     * cutout rectangle. Any active plugin without a native cutout makes it set up the feedback
     * view and return; otherwise the first feedback child is removed and the field cleared.
     */
    private void updateFeedbackView() {
        if (getCameraView().getCameraController() != null) {
            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.children()) {
                if (scanViewPlugin.getCutoutRect() == null) {
                    notifyPluginUIScaledSize(scanViewPlugin);
                }
            }
            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.getActiveScanViewPlugin()) {
                if (!ViewPluginConfigExtensionKt.hasNativeCutout(scanViewPlugin.scanViewPluginConfig)) {
                    // a plugin without native cutout needs the feedback view
                    setupFeedbackView();
                    return;
                }
            }
            ViewGroup overlay = getContainerView();
            for (int i = 0; i < overlay.getChildCount(); i++) {
                if (overlay.getChildAt(i) instanceof AnylineFeedbackView) {
                    overlay.removeView(overlay.getChildAt(i));
                    break;
                }
            }
            this.feedbackView = null;
        }
    }

    /**
     * Returns the first WaterMarkView child found by a linear scan, or null when there is none.
     */
    private WaterMarkView getWaterMarkView() {
        ViewGroup container = getContainerView();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WaterMarkView) {
                return (WaterMarkView) container.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Shows the watermark when the license asks for it, or when the license check throws. It adds
     * the view if missing and removes an existing one when no plugin is set. It then brings the
     * view to the front and positions it next to the cutout or at the flash alignment.
     */
    private void updateWatermark() {
        boolean showWaterMarkView;
        try {
            showWaterMarkView = LicenseCheck.getInstance().showWatermark();
        } catch (LicenseException e) {
            showWaterMarkView = true;
        }
        if (showWaterMarkView) {
            ViewGroup overlay = this.getContainerView();
            WaterMarkView waterMarkView = getWaterMarkView();
            if (waterMarkView == null) {
                waterMarkView = new WaterMarkView(this.getContext());
                overlay.addView(waterMarkView);
            } else {
                // already a watermark here, check if it's still allowed to be displayed
                if (scanViewPlugin == null) {
                    overlay.removeView(waterMarkView);
                    return;
                }
            }
            overlay.bringChildToFront(waterMarkView);

            // A single plugin's watermark follows its cutout; a composite or missing plugin uses
            // the flash alignment, defaulting to bottom right.
            if (scanViewPlugin instanceof ScanViewPlugin) {
                ScanViewPlugin scanViewPlugin = (ScanViewPlugin) this.scanViewPlugin;
                CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
                if (cutoutRect != null && cutoutRect.rectOnVisibleView != null) {
                    RectF cutoutRectF = new RectF(cutoutRect.rectOnVisibleView);
                    int cutoutMarginPlusBorder = CutoutConfigExtensionKt.strokeWidth(ViewPluginConfigExtensionKt.getCutoutConfigOrDefault(scanViewPlugin.scanViewPluginConfig));
                    // Shrinks the rectangle horizontally and grows it vertically by the cutout
                    // stroke width, e.g. stroke 4 turns left 100, right 300, top 50 into 104, 296,
                    // 46.
                    cutoutRectF.inset(cutoutMarginPlusBorder, -cutoutMarginPlusBorder);
                    waterMarkView.setCutoutRect(cutoutRectF);
                }
            } else {
                FlashConfig.Alignment alignment = FlashConfig.Alignment.BOTTOM_RIGHT;
                if (this.scanViewConfigHolder.scanViewConfig().getFlashConfig() != null) {
                    alignment = this.scanViewConfigHolder.scanViewConfig().getFlashConfig().getAlignment();
                }
                waterMarkView.setAlignment(alignment);
            }
        }
    }

    /**
     * Reuses an existing feedback view by rebuilding its cutouts for all child plugins, or creates
     * a new one. It then makes a cutout feedback from the first active plugin's cutout config, a
     * fresh feedback animator with the looping listener, and an endlessly repeating invalidate
     * animator. Attaching is posted so it runs after the current layout pass.
     */
    private void setupFeedbackView() {
        if (feedbackView != null) {
            feedbackView.clearCutouts();
            feedbackView.addCutout(cutoutFeedback);
            updateCutouts(scanViewPlugin.children());
        } else {
            feedbackView = new AnylineFeedbackView(getContext(), attributeSet);
        }

        // Requires a first active plugin, since its config is read without a null check.
        cutoutFeedback = new CutoutFeedback(feedbackView, feedbackAnimator, ViewPluginConfigExtensionKt.getCutoutConfigOrDefault(scanViewPlugin.getFirstActiveScanViewPlugin().scanViewPluginConfig));
        feedbackAnimator = new FeedbackAnimator(feedbackView);
        feedbackAnimator.getAnimator().addListener(loopAnimatorListener);
        invalidateAnimator = createInvalidateAnimator(feedbackView);
        invalidateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        invalidateAnimator.addListener(feedbackAnimatorListener);

        post(this::attachFeedbackView);
    }

    public ScanViewConfigHolder getScanViewConfigHolder() {
        return scanViewConfigHolder;
    }

    /**
     * Animates from 0 to 2 over 2500 ms and invalidates the feedback view on every frame below 2,
     * so the final frame at exactly 2 causes no redraw; the caller sets infinite repetition.
     */
    static private ValueAnimator createInvalidateAnimator(AnylineFeedbackView feedbackView) {
        ValueAnimator invalidateAnimator = ValueAnimator.ofFloat(0f, 2f);
        invalidateAnimator.setDuration(2500);
        invalidateAnimator.addUpdateListener(animation -> {
            if (Float.compare((Float) animation.getAnimatedValue(), 2f) < 0) {
                feedbackView.invalidate();
            }
        });
        return invalidateAnimator;
    }

    /**
     * The controller reports Ready on open. A changed preview size re-sends scaled sizes to all
     * child plugins and refreshes focus regions and cutouts, so cutout geometry follows the new
     * preview.
     */
    protected void setupCameraController(Context context, io.anyline2.camera.CameraConfig cameraConfig) {
        CameraController cameraController = cameraView.initCameraController(context, cameraConfig);
        cameraController.setCameraControllerListener(new CameraController.CameraControllerListener() {
            @Override
            public void onCameraOpened() {
                cameraStateData.postValue(new CameraState.Ready(cameraController));
            }

            @Override
            public void onPreviewSizeChanged(int width, int height) {
                if (scanViewPlugin != null) {
                    for (ScanViewPlugin plugin : scanViewPlugin.children()) {
                        notifyPluginUIScaledSize(plugin);
                    }
                    updateFocusAndCutouts();
                }
            }
        });
    }

    /**
     * TOO_BRIGHT turns the torch off and TOO_DARK turns it on, in both cases only when the flash
     * view is in auto mode; other feedback values and a missing flash view change nothing.
     */
    protected void setupBrightnessHelper() {
        brightnessHelper = new BrightnessHelper(feedBack -> {
            if (flashView != null) {
                switch (feedBack) {
                    case TOO_BRIGHT:
                        flashView.setFlashOnIfAuto(false);
                        break;
                    case TOO_DARK:
                        flashView.setFlashOnIfAuto(true);
                        break;
                }
            }
        });
    }

    /**
     * Valid only between initializeCamera and detach, because brightnessHelper is created in
     * initializeCamera and set to null in onDetachedFromWindow.
     */
    public BrightnessHelper.BrightnessFeedback getBrightnessFeedBack() {
        return brightnessHelper.getBrightnessFeedback();
    }

    /**
     * The listener is registered before opening so that both success and error are reported into
     * cameraStateData.
     */
    private boolean openCamera() {
        CameraView cameraView = getCameraView();
        cameraView.setCameraOpenListener(cameraOpenListener);
        return cameraView.openCameraInBackground();
    }

    /**
     * Posted so the decision in updateFeedbackView runs on the UI thread after the plugin has been
     * wired.
     */
    private void scheduleFeedbackViewUpdate() {
        post(this::updateFeedbackView);
    }

    /**
     * Does nothing before a plugin exists, unlike start and stop, which throw in that case.
     */
    public void pause() {
        if (scanViewPlugin != null) {
            scanViewPlugin.pause();
        }
    }

    public void resume() {
        if (scanViewPlugin != null) {
            scanViewPlugin.resume();
        }
    }

    /**
     * Posts an evaluation of the load result. It succeeds when the SDK is Initialized and the
     * permission counts as success, and fails when the SDK is NotInitialized or the permission
     * counts as failure. Any other combination, such as SDK init still in progress, reports
     * nothing and waits for the next state change to call this again.
     */
    private void notifyScanViewLoadResult() {
        post(() -> {
            if (onScanViewLoaded != null) {
                SdkInitializationState sdkInitializationState = AnylineSdk.getInitializationState().getValue();
                CameraPermissionState cameraPermissionState = cameraPermission.getValue();

                final ScanViewLoadResult result;

                if (sdkInitializationState instanceof SdkInitializationState.Initialized &&
                        cameraPermissionState.considerAsSuccess())
                {
                    result = ScanViewLoadResult.Succeeded.INSTANCE;
                } else {
                    if (sdkInitializationState instanceof SdkInitializationState.NotInitialized) {
                        result = new ScanViewLoadResult.Failed(sdkInitializationState, cameraPermissionState, null);
                    } else if (cameraPermissionState.considerAsFailure()) {
                        result = new ScanViewLoadResult.Failed(sdkInitializationState, cameraPermissionState, null);
                    } else {
                        result = null;
                    }
                }

                if (result != null) {
                    // Posted a second time, so the callback runs after any UI work already queued;
                    // SingleEvent governs how often the wrapped event fires.
                    post(() -> onScanViewLoaded.singleEventReceived(result));
                }
            }
        });
    }

    private void observeCameraPermission() {
        // Unknown means requestable but not yet asked, so the request is launched. Every other
        // state re-evaluates the load result, including the result of that request.
        cameraPermission.observe(this, cameraPermissionState -> {
            if (cameraPermissionState instanceof CameraPermissionState.Unknown) {
                // permission not (yet) requested but requestable
                if (permissionLauncher != null) {
                    permissionLauncher.launch(Manifest.permission.CAMERA);
                }
            } else {
                notifyScanViewLoadResult();
            }
        });
    }

    /**
     * With the AsyncAuto strategy, SDK initialization is sped up as soon as a ScanView exists; the
     * state is then observed to show or hide the progress bar and to re-evaluate the load result.
     */
    private void observeSdkInitialization() {
        SdkInitializationConfig sdkInitializationConfig = AnylineSdk.sdkInitializationConfig();
        if (sdkInitializationConfig != null) {
            SdkInitializationStrategy sdkInitializationStrategy = sdkInitializationConfig.sdkInitializationStrategy();
            if (sdkInitializationStrategy instanceof SdkInitializationStrategy.AsyncAuto) {
                ((SdkInitializationStrategy.AsyncAuto) sdkInitializationStrategy).requestFastInitIfNeeded();
            }
        }
        AnylineSdk.getInitializationState().observe(this, this::updateProgressBar);
    }

    private void observeCameraState() {
        cameraStateData.observe(this, this::updateCameraState);
    }

    /**
     * Starts brightness monitoring first, so auto-flash feedback is live when frames start flowing
     * to the plugin.
     */
    private void startPlugin() {
        if (brightnessHelper != null) {
            brightnessHelper.start(this.getContext());
        }

        synchronized (lock) {
            if (scanViewPlugin != null) {
                try {
                    scanViewPlugin.start();
                } catch (RuntimeException e) {
                    // Any runtime failure from starting the plugin is rethrown wrapped in a new
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * While initialization is InProgress a single ProgressBar is added once and kept in front; in
     * any other state it is removed and dropped. Each state change also re-evaluates the load
     * result.
     */
    private void updateProgressBar(SdkInitializationState initializationState) {
        if (initializationState instanceof SdkInitializationState.InProgress) {
            if (this.progressBar == null) {
                this.progressBar = new ProgressBar(getContext());
            }
            boolean progressBarAdded = false;

            // Guards against adding the same ProgressBar twice when InProgress is delivered
            // repeatedly.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == this.progressBar ) {
                    progressBarAdded = true;
                }
            }

            if (!progressBarAdded) {
                addView(this.progressBar);
            }
            bringChildToFront(this.progressBar);

        } else {
            if (this.progressBar != null) {
                removeView(this.progressBar);
                this.progressBar = null;
            }
        }

        notifyScanViewLoadResult();
    }

    public CameraView getCameraView() {
        return this.cameraView;
    }

    /**
     * Valid only after initializeCamera, since brightnessHelper is null before that and after
     * detach.
     */
    protected void setCountsForAutoFlash(int tooBright, int bright, int dark, int tooDark) {
        brightnessHelper.setCountsForAutoFlash(tooBright, bright, dark, tooDark);
    }

    protected void setLevelsForAutoFlash(int peakLevelTooBright, int estimatedLevelTooBright, int estimatedLevelTooDark, int peakLevelTooDark) {
        brightnessHelper.setLevelsForAutoFlash(peakLevelTooBright, estimatedLevelTooBright, estimatedLevelTooDark, peakLevelTooDark);
    }

    /**
     * True once a plugin is active; after applyJsonConfig this happens when cameraOpenFuture
     * completes, not when the call returns.
     */
    public boolean isInitialized() {
        return scanViewPlugin != null;
    }

    /**
     * Refreshes cutouts if the camera has already opened, then requires a plugin. On the first
     * start with a pending license popup, the plugin starts only from the dialog's button
     * callback; otherwise it starts right away.
     */
    public void start() {
        if (scanViewPlugin != null) {
            if (cameraOpenFuture != null && cameraOpenFuture.isDone()) {
                updateCutouts(scanViewPlugin.children());
            }
        }
        if (this.scanViewPlugin == null) {
            throw new RuntimeException("Plugin was not initialized");
        }
        try {
            if (LicenseCheck.getInstance().showPopup() && licensePopupPending) {
                licensePopupPending = false;
                LicenseExpirationHelper.showExpirationDialog(this.getContext(), (dialog, which) -> {
                    startPlugin();
                });
            } else {
                startPlugin();
            }
        } catch (LicenseException e) {
            // The license failure is rethrown unchecked with its original message and cause,
            // dropping the LicenseException wrapper itself.
            throw new RuntimeException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Throws if no plugin was set. Brightness monitoring stops after the plugin, mirroring the
     * order in startPlugin.
     */
    public void stop() {
        if (this.scanViewPlugin == null) {
            throw new RuntimeException("Plugin was not initialized");
        }
        scanViewPlugin.stop();
        if (brightnessHelper != null) {
            brightnessHelper.stop();
        }
    }

    public ViewPluginBase getScanViewPlugin() {
        return scanViewPlugin;
    }

    public FlashView getFlashView() {
        return flashView;
    }

    /**
     * Fetches a project config over the network on a single worker thread and initializes from its
     * viewConfig string, waiting at most timeoutSeconds, where 0 or less means 5. JSON errors are
     * only logged, so a bad config returns normally without a plugin.
     */
    public void init(AssetContext context, int timeoutSeconds) throws InterruptedException, TimeoutException, ExecutionException {
        assetContext = context;
        if (timeoutSeconds <= 0) {
            timeoutSeconds = 5;
        }

                    Runnable runnable = () -> {
                        NetworkImplementation network = NetworkInterfaceProvider.INSTANCE.provideNetworkInterface();
                        String trainerProjectConfig = TrainerUtil.getProjectConfig(TrainerUtil.parseContext(context.toJSONObject().toString()), network);
                        try {
                            JSONObject config = new JSONObject(trainerProjectConfig);
                            String viewConfig = config.optString("viewConfig");

                            // Runs on the worker thread, so the whole config and camera setup
                            // happens off the UI thread here.
                            init(new JSONObject(viewConfig));
                        } catch (JSONException e) {
                            LogUtil.printStackTrace(e);
                        }

                    };

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<?> future = executor.submit(runnable);
                    try {
                        // Failures thrown inside the runnable reach the caller as
                        // ExecutionException; interruption is passed through unchanged.
                        future.get(timeoutSeconds, TimeUnit.SECONDS);
                    } catch (InterruptedException | ExecutionException e) {
                        throw e;
                    } catch (TimeoutException e) {
                        // On timeout the worker is interrupted with cancel(true) before the
                        // TimeoutException is rethrown; the finally block shuts the executor down
                        // in every case.
                        future.cancel(true);
                        throw e;
                    } finally {
                        executor.shutdown();
                    }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Moving to STARTED activates all observers registered in the constructor, and each
     * immediately receives the latest permission, camera and SDK state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    /**
     * DESTROYED makes LiveData drop every observer bound to this view. The plugin is then detached
     * from the camera, stopped and disposed, and the camera listener, brightness helper, children
     * and public callbacks are cleared, so the instance is not meant to be reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        if (this.scanViewPlugin != null) {
            this.scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            this.scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            this.scanViewPlugin.stop();
            this.scanViewPlugin.setUIChangeListener(null);
            this.scanViewPlugin.dispose();
        }
        this.scanViewPlugin = null;

        if (this.cameraView != null) {
            this.cameraView.setCameraOpenListener(null);
            this.cameraView.removeAllViews();
        }
        this.cameraView = null;

        if (this.brightnessHelper != null) {
            this.brightnessHelper.stop();
        }
        this.brightnessHelper = null;

        this.removeAllViews();

        this.onScanViewLoaded = null;
        this.onCutoutChanged = null;
        this.onUIFeedbackOverlayViewClickedEvent = null;

        super.onDetachedFromWindow();
    }

    /**
     * Each overlay is measured with this view's own specs, so all of them are sized like the whole
     * view; this view takes the spec sizes regardless of measure mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cameraView != null) {
            cameraView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (flashView != null) {
            flashView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (cutoutOverlayView != null) {
            cutoutOverlayView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (uiFeedbackOverlayView != null) {
            uiFeedbackOverlayView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        WaterMarkView waterMarkView = getWaterMarkView();
        if (waterMarkView != null) {
            waterMarkView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Lays the progress bar across the whole view and every other child over one full-size
     * rectangle. The camera goes first so that its fresh previewRect can be handed to the cutout
     * and UI feedback overlays.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (progressBar != null) {
            progressBar.layout(l, t, r, b);
        }
        final int width = r - l;
        final int height = b - t;

        // As in attachFeedbackView, 100/100 keeps the full size, e.g. a 720x1280 layout gives the
        // rectangle 0,0,720,1280.
        final int scaledWidth = width * 100 / 100;
        final int scaledHeight = height * 100 / 100;

        final int leftOffset = (width - scaledWidth) / 2;
        final int topOffset = (height - scaledHeight) / 2;

        final Rect overlayRect = new Rect(leftOffset, topOffset, leftOffset + scaledWidth, topOffset + scaledHeight);
        if (cameraView != null) {
            cameraView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
            if (cutoutOverlayView != null) {
                cutoutOverlayView.setCameraViewRect(cameraView.previewRect);
            }
            if (uiFeedbackOverlayView != null) {
                uiFeedbackOverlayView.setCameraViewRect(cameraView.previewRect);
            }
        }
        if (cutoutOverlayView != null) {
            cutoutOverlayView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
        }
        if (uiFeedbackOverlayView != null) {
            uiFeedbackOverlayView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
        }
        if (feedbackView != null) {
            feedbackView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
            // Rebuilt after every layout so the cutout feedback matches the new geometry.
            resetCutoutFeedback();
        }
        if (flashView != null) {
            flashView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
        }
        WaterMarkView waterMarkView = getWaterMarkView();
        if (waterMarkView != null) {
            waterMarkView.layout(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom);
            // Re-run on every layout so the watermark follows a moved cutout.
            updateWatermark();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean isNativeBarcodeDetectionEnabled() {
        return nativeBarcodeDetectionEnabled;
    }

    /**
     * Stops a running feedback animation, clears the cutouts and resets the animator. It then adds
     * one CutoutFeedback per active plugin that has a config and no native cutout; a plugin must
     * be set when a feedback view exists.
     */
    private void resetCutoutFeedback() {
        if (feedbackView != null) {
            if (feedbackAnimator.getAnimator().isRunning()) {
                feedbackAnimator.cancelAnimation();
            }
            feedbackView.clearCutouts();
            feedbackAnimator.resetAnimation();
            for (ScanViewPlugin plugin : scanViewPlugin.getActiveScanViewPlugin()) {
                ViewPluginConfig scanViewPluginConfig = plugin.scanViewPluginConfig;
                if (scanViewPluginConfig != null && !ViewPluginConfigExtensionKt.hasNativeCutout(scanViewPluginConfig)) {
                    feedbackView.addCutout(new CutoutFeedback(feedbackView, feedbackAnimator, ViewPluginConfigExtensionKt.getCutoutConfigOrDefault(scanViewPluginConfig)));
                }
            }
        }
    }

    /**
     * While attached the result is evaluated at once; otherwise it is evaluated when the observers
     * deliver state after attach. Passing null removes the callback.
     */
    public void setOnScanViewLoaded(Event<ScanViewLoadResult> scanViewLoadedEvent) {
        if (scanViewLoadedEvent != null) {
            onScanViewLoaded = new SingleEvent<>(scanViewLoadedEvent);
            if (this.isAttachedToWindow()) {
                notifyScanViewLoadResult();
            }
        } else {
            onScanViewLoaded = null;
        }
    }

    /**
     * @param assetConfigFile config file from Assets
     * @Deprecated use {@link #init(String)} instead
     */
    @Deprecated
    public void setScanConfig(String assetConfigFile) {
        try {
            // Failures reach the caller wrapped in one more RuntimeException.
            init(assetConfigFile);
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param config a JSONObject with the scan config
     * @Deprecated use {@link #init(JSONObject)} instead
     */
    @Deprecated
    public void setScanConfig(JSONObject config) {
        try {
            // Unlike init(JSONObject), every failure is only logged here and never reaches the
            // caller.
            init(config);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Stores the holder and derives the camera config together with the controller strategy.
     * Without a Ready camera, including after an Error, the camera is initialized from scratch.
     * With one, the preview is released and the new config stored as preferred only if
     * compareForCameraReOpen reports a relevant change. The flash view, if present, always gets
     * the new flash config.
     */
    public void setScanViewConfig(ScanViewConfigHolder scanViewConfigHolder) {
        this.scanViewConfigHolder = scanViewConfigHolder;
        CameraConfig cameraConfig = this.scanViewConfigHolder.getCameraConfigOrDefault();

        io.anyline2.camera.CameraConfig oldCameraConfig;
        CameraState cameraState = cameraStateData.getValue();
        if (cameraState instanceof CameraState.Ready) {
            oldCameraConfig = ((CameraState.Ready) cameraState).cameraController().getPreferredCameraConfig();
        } else {
            oldCameraConfig = null;
        }

        io.anyline2.camera.CameraConfig newCameraConfig = io.anyline2.camera.CameraConfig.fromScanViewCameraConfig(scanViewConfigHolder.scanViewConfig, cameraConfig);
        CameraControllerStrategy cameraControllerStrategy = CameraControllerStrategy.fromScanViewConfigHolder(scanViewConfigHolder, scanViewAttributes);
        newCameraConfig.setCameraControllerStrategy(cameraControllerStrategy);
        if (oldCameraConfig == null) {
            initializeCamera(newCameraConfig);
        } else {
            boolean cameraShouldBeReopened = oldCameraConfig.compareForCameraReOpen(newCameraConfig);
            if (cameraShouldBeReopened) {
                this.getCameraView().setPreferredCameraConfig(newCameraConfig);
                try {
                    // Release failures are swallowed, so a failed release never blocks applying
                    // the new config.
                    this.getCameraView().releaseCameraAndPreview(true);
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        FlashConfig flashConfig = scanViewConfigHolder.getFlashConfigOrDefault();
        if (flashView != null) {
            flashView.setConfig(flashConfig);
        }
    }

    /**
     * Installs a caller-built plugin right away, without waiting for the camera or restoring
     * state. The previous plugin is torn down the same way as in activatePlugin and
     * onDetachedFromWindow.
     */
    public void setScanViewPlugin(ViewPluginBase viewPlugin) {
        if (this.scanViewPlugin != null) {
            this.scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            this.scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            this.scanViewPlugin.stop();
            this.scanViewPlugin.setUIChangeListener(null);
            this.scanViewPlugin.dispose();
        }
        this.scanViewPlugin = viewPlugin;
        viewPlugin.setUIChangeListener(uiChangeListener);
        notifyPluginUIScaledSize(viewPlugin);

        ScanViewPlugin firstPlugin = viewPlugin.getFirstActiveScanViewPlugin();
        if (firstPlugin != null && firstPlugin.scanViewPluginConfig != null && feedbackView == null) {
            // The posted updateFeedbackView decides on the UI thread whether a feedback view must
            // be set up or removed.
            scheduleFeedbackViewUpdate();
        }
    }

    /**
     * All overlays are direct children of this view, so every container lookup searches its own
     * children.
     */
    public ViewGroup getContainerView() {
        return this;
    }

    /**
     * Collects the visible-view cutout rectangles of the active plugins. Focus regions are applied
     * only when the controller is a CameraControllerX, and both the focus update and the cutout
     * event are posted to the UI thread.
     */
    private void updateFocusAndCutouts() {
        final List<Pair<ScanViewPlugin, Rect>> cutouts = new ArrayList<>();

        if (scanViewPlugin != null) {
            for (ScanViewPlugin plugin : scanViewPlugin.getActiveScanViewPlugin()) {
                CutoutRect cutoutRect = plugin.getCutoutRect();
                if (cutoutRect != null && cutoutRect.rectOnVisibleView != null) {
                    cutouts.add(new Pair<>(plugin, cutoutRect.rectOnVisibleView));
                }
            }
        }

        if (cameraView != null) {
            CameraController cameraController = cameraView.getCameraController();
            if (cameraController instanceof CameraControllerX) {

                post(() -> {
                    List<Rect> cutoutRects = cutouts.stream().map(pair -> pair.second).collect(Collectors.toList());
                    cameraController.setFocusRegionToCutouts(getContext(), cutoutRects);
                });
            }
        }

        if (onCutoutChanged != null) {
            if (!cutouts.isEmpty()) {
                post(() -> {
                    // check again
                    if (onCutoutChanged != null) {
                        onCutoutChanged.eventReceived(cutouts);
                    }
                });
            }
        }
    }

    /**
     * Removes the first existing child of the given overlay class. When enabling, it adds the new
     * overlay on top and, if a controller exists, gives it mirroring and frame size, since a Ready
     * state may already have passed before this overlay existed.
     */
    private <T extends AnylineOverlayContainerView> void replaceOverlayView(boolean enable, Class<T> overlayClass, T newOverlay) {
        ViewGroup overlay = getContainerView();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View view = overlay.getChildAt(i);
            if (overlayClass.isInstance(view)) {
                overlay.removeView(overlay.getChildAt(i));
                break;
            }
        }

        if (enable) {
            overlay.addView(newOverlay);
            overlay.bringChildToFront(newOverlay);

            CameraView cameraView = getCameraView();
            if (cameraView != null && cameraView.getCameraController() != null) {
                CameraController cameraController = cameraView.getCameraController();
                newOverlay.setPreviewHorizontallyMirrored(cameraController.isPreviewHorizontallyMirrored());
                newOverlay.setPreviewVerticallyMirrored(cameraController.isPreviewVerticallyMirrored());
                newOverlay.setFrameWidth(cameraController.getFrameWidth());
                newOverlay.setFrameHeight(cameraController.getFrameHeight());
            }
        }
    }

    /**
     * @param jsonConfigFileName name of a JSON config file (to be found in assets) which defines the ScanViewConfig
     */
    public void init(String jsonConfigFileName) {
        // Uses the default initialization parameters; the other overload documents the failure
        // behaviour.
        init(jsonConfigFileName, ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters());
    }

    /**
     * @param jsonConfigFileName name of a JSON config file (to be found in assets) which defines the ScanViewConfig
     * @param initializationParameters parameters on how this ScanView behaves
     */
    public void init(String jsonConfigFileName, ScanViewInitializationParameters initializationParameters) {
        // Runtime failures, including invalid JSON, are logged and rethrown unchanged. A missing
        // or unreadable asset surfaces as a RuntimeException wrapping the IOException, and any
        // other checked failure is logged and wrapped.
        try {
            JSONObject config = AssetUtil.getAnylineAssetsJson(this.getContext(), jsonConfigFileName);
            this.init(config, initializationParameters);
        } catch (RuntimeException e) {
            LogUtil.e(ScanView.class.getName(), "Invalid JSON File: " + e.getMessage());
            throw e;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * @param scanViewConfigJsonObject JSON object which defines the ScanViewConfig
     */
    public void init(JSONObject scanViewConfigJsonObject) {
        this.init(scanViewConfigJsonObject, ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters());
    }

    /**
     * @param scanViewConfigJsonObject JSON object which defines the ScanViewConfig
     * @param initializationParameters parameters on how this ScanView behaves
     */
    public void init(JSONObject scanViewConfigJsonObject, ScanViewInitializationParameters initializationParameters) {

        // No state holder is passed, so a fresh plugin starts without restored state; only config
        // changes reported by the holder carry state over.
        applyJsonConfig(scanViewConfigJsonObject, initializationParameters, /* (ScanViewStateHolder) */ null);
    }

    /**
     * Builds the config holder with configChangeListener attached, then sets up or reopens the
     * camera, picks a composite or a single plugin, and applies native barcode options. Activation
     * waits for the camera open.
     */
    private void applyJsonConfig(JSONObject scanViewConfigJsonObject,
                                 ScanViewInitializationParameters initializationParameters,
                                 ScanViewStateHolder scanViewStateHolder) {
        try {
            ScanViewConfigHolder scanViewConfigHolder = ScanViewConfigHolder.fromJsonObject(scanViewConfigJsonObject, initializationParameters, configChangeListener);
            setScanViewConfig(scanViewConfigHolder);

            ViewPluginBase viewPlugin;
            if (scanViewConfigHolder.scanViewConfig().getViewPluginCompositeConfig() != null) {
                viewPlugin = new ViewPluginComposite(scanViewConfigHolder);
            } else {
                viewPlugin = new ScanViewPlugin(scanViewConfigHolder, assetContext);
            }

            ScanViewOptionsConfig optionsConfig = scanViewConfigHolder.getOptionsConfigOrDefault();
            // Both flags are only assigned here and only when scanning is enabled with a formats
            // list, so a later config without native scanning leaves the earlier values in place.
            if (optionsConfig.isNativeBarcodeScanningEnabled()) {
                List<BarcodeFormat> formats = optionsConfig.getNativeBarcodeScanningFormats();
                if (formats != null) {
                    nativeBarcodeDetectionEnabled = true;
                    nativeBarcodeFormats = formats;
                }
            }

            // whenAllComplete fires whether the open succeeded or failed. Because the camera was
            // opened on the direct executor, the future is normally already done and
            // activatePlugin runs immediately on the calling thread.
            Futures.whenAllComplete(cameraOpenFuture).run(() -> activatePlugin(viewPlugin, scanViewStateHolder), MoreExecutors.directExecutor());
        } catch (RuntimeException e) {
            LogUtil.e(ScanView.class.getName(), "Invalid JSON File: " + e.getMessage());
            // Runtime failures are logged as invalid JSON and rethrown wrapped; checked ones are
            // printed and wrapped too.
            throw new RuntimeException(e);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Tears down the previous plugin and makes the new one current, wires its UI listener and
     * passes it the current scaled size. It schedules the feedback decision when needed and
     * finally restores state saved by configChangeListener, if any.
     */
    private void activatePlugin(ViewPluginBase viewPlugin, ScanViewStateHolder scanViewStateHolder) {
        if (this.scanViewPlugin != null) {
            this.scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            this.scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            this.scanViewPlugin.stop();
            this.scanViewPlugin.setUIChangeListener(null);
            this.scanViewPlugin.dispose();
        }
        this.scanViewPlugin = viewPlugin;
        this.scanViewPlugin.setUIChangeListener(uiChangeListener);
        notifyPluginUIScaledSize(this.scanViewPlugin);

        ScanViewPlugin firstPlugin = this.scanViewPlugin.getFirstActiveScanViewPlugin();
        if (firstPlugin != null) {
            // if a feedback is required, it will be added to the ScanView
            if (firstPlugin.scanViewPluginConfig != null && feedbackView == null) {
                scheduleFeedbackViewUpdate();
            }
        }
        if (scanViewStateHolder != null) {
            scanViewStateHolder.restoreState(this, this.scanViewPlugin);
        }
    }

    /**
     * Skips plugins until the camera view has been laid out and has a frame, i.e. all four sizes
     * are non-zero. Mirroring defaults to false when no controller exists yet.
     */
    private void notifyPluginUIScaledSize(ViewPluginBase viewPlugin) {
        if (viewPlugin != null) {
            CameraView cameraView = getCameraView();
            if (cameraView.getWidth() != 0 &&
                    cameraView.getHeight() != 0 &&
                    cameraView.getFrameWidth() != 0 &&
                    cameraView.getFrameHeight() != 0 )
            {
                boolean horizontalMirroring = false;
                boolean verticalMirroring = false;
                CameraController cameraController = cameraView.getCameraController();
                if (cameraController != null) {
                    horizontalMirroring = cameraController.isPreviewHorizontallyMirrored();
                    verticalMirroring = cameraController.isPreviewVerticallyMirrored();
                }

                // Sends frame width and height, this view's width and height, the preview scale
                // and both mirroring flags, e.g. a 1920x1080 frame in a 1080x1920 view.
                viewPlugin.notifyUIScaledSize(new UIScaledSize(cameraView.getFrameWidth(), cameraView.getFrameHeight(), getWidth(), getHeight(), cameraView.getScale(), horizontalMirroring, verticalMirroring));
            }
        }
    }
}
