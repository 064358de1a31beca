/*
 * Wraps a scan controller so that camera frames reach it one at a time and its string callbacks
 * become typed events. The constructor gets the controller, image provider and optional profiler
 * from factories, copies OCR model files when no asset context is given, and reads face detection
 * settings for ID plugins. processImage admits a frame only while the state is RUNNING and no
 * other frame is in flight, then runs processFrame either inline or on a single-thread executor.
 * The controller reports back through an anonymous PluginCallback that routes to the on* methods.
 * The lock guards state and executor, while running and Frame.handedOut decide who owns each
 * image.
 */
package io.anyline2.plugin;

import android.content.Context;

import io.anyline.plugin.config.OcrConfig;
import io.anyline.plugin.config.PluginConfig;
import io.anyline2.ALRectToROIMapper;
import io.anyline2.AnylineSdk;
import io.anyline2.Event;
import io.anyline2.Mapper;
import io.anyline2.ROIToALRectMapper;
import io.anyline2.ScanResult;
import io.anyline2.camera.FaceDetector;
import io.anyline2.core.AnylineException;
import io.anyline2.core.ArgumentException;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.PluginException;
import io.anyline2.core.PluginType;
import io.anyline2.core.ROI;
import io.anyline2.core.ScanController;
import io.anyline2.di.assetcontroller.AssetControllerProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.di.profiler.ScanPluginProfilerProvider;
import io.anyline2.di.scancontroller.ScanControllerProvider;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.util.AssetUtil;
import io.anyline2.model.ALRect;
import io.anyline2.plugin.profiler.ScanPluginProfilerInterface;
import io.anyline2.sdk.extension.PluginConfigExtensionKt;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ScanPlugin is built from a {@link PluginConfig} and an optional {@link AssetContext}
 * and forwards images to a {@link ScanController}.
 *
 * <p>A ScanPlugin is controlled by its {@link ScanPlugin#start()} and {@link ScanPlugin#stop()} functions.
 *
 * <p>Scan results returned by a ScanPlugin are delivered through the {@link ScanPlugin#resultReceived} event.
 *
 * <p>Reporting values can be passed to the {@link ScanController} with the {@link ScanPlugin#addReportingValues(String)} function.
 *
 * <p>Resources are released with the {@link ScanPlugin#dispose()} function or on garbage collection.
 */
public class ScanPlugin {
    /**
     * Kept from the constructor; read again for cancelOnResult when a result arrives and for asset
     * paths in copyAssetFile.
     */
    private final PluginConfig pluginConfig;

    /**
     * The unique id of a plugin.
     */
    private String pluginId;

    /**
     * Reference to a scan controller that will forward the frames to the underlying native library.
     */
    private ScanController scanController;

    /**
     * Converts between the public ALRect and the controller's ROI in setRegionOfInterest and
     * getRegionOfInterest.
     */
    private final Mapper<ALRect, ROI> rectToRoiMapper =
            ALRectToROIMapper.getInstance();
    private final Mapper<ROI, ALRect> roiToRectMapper =
            ROIToALRectMapper.getInstance();
    /**
     * Guards state and executor; processImage also holds it while admitting a frame, so a frame
     * cannot be submitted while stop is shutting the executor down.
     */
    private final Object lock = new Object();
    /**
     * True from the admission of a frame until processFrame returns; volatile because the executor
     * thread clears it while processImage and releaseResources read it on other threads.
     */
    private volatile boolean running;
    /**
     * Holds one of the ScanStates constants; starting at STOPPED means every frame is dropped
     * until start is called.
     */
    private int state = ScanStates.STOPPED;
    /**
     * Event to register to if you want to get the scan results.
     */
    public Event<ScanResult> resultReceived;

    /**
     * Only set for ID plugins; every other type keeps false.
     */
    private boolean faceDetectionEnabled;

    /**
     * Stays null when the profiler provider factory returns null, which is why every use is
     * null-checked.
     */
    private ScanPluginProfilerInterface profiler = null;

    /**
     * Event to register to if you want to get the errors.
     */
    public Event<JSONObject> errorReceived;

    /**
     * Event to register to if you want to get the live metadata.
     */
    public Event<JSONObject> scanInfoReceived;

    /**
     * Event to register to if you want to get the visual feedback.
     */
    public Event<JSONObject> visualFeedbackReceived;

    /**
     * Receives the controller's run-skipped JSON after parseJson.
     */
    public Event<JSONObject> runSkippedReceived;

    /**
     * Fired with a null payload after a successful start.
     */
    public Event<Void> onStartReceived;

    /**
     * Fired with a null payload after stop on an active plugin.
     */
    public Event<Void> onStopReceived;

    private ImageProvider imageProvider;

    /**
     * Pairs an image with a flag recording whether it was passed on, to a ScanResult or to
     * getLastProcessedImage; processFrame releases a replaced frame's image only while the flag is
     * false.
     */
    private final class Frame {

        Frame(AnylineImage image) {
            this.image = image;
        }

        /**
         * Set and checked under the frame's monitor, so a handout and a release of the same frame
         * cannot interleave.
         */
        volatile boolean handedOut = false;
        final AnylineImage image;
    }

    /**
     * Most recently processed frame; its image stays alive until the next frame finishes
     * processing.
     */
    private Frame lastFrame;
    /**
     * Frame currently inside scanController.process; non-null only during processFrame, which is
     * when onResult(String) reads it.
     */
    private Frame pendingFrame;

    /**
     * Created by start and shut down and nulled by stop; while null, processImage drops frames.
     */
    private ExecutorService executor = null;

    /**
     * Kept so processFrame can report an AnylineException through the same onError route as the
     * controller's own errors.
     */
    private PluginCallback callback;

    /**
     * Constructor from the plugin configuration.
     *
     * @param pluginConfig The Anyline {@link PluginConfig}.
     * @param assetContext The asset context, may be null.
     */
    public ScanPlugin(PluginConfig pluginConfig, AssetContext assetContext) throws AnylineException, LicenseException {
        this.pluginConfig = pluginConfig;
        this.pluginId = pluginConfig.getId();

        PluginCallback pluginCallback = new PluginCallback() {
            @Override
            public void onError(String error) {
                ScanPlugin.this.onError(error);
            }

            @Override
            public void onInfo(String info) {
                ScanPlugin.this.onInfo(info);
            }

            @Override
            public void onResult(String result) {
                ScanPlugin.this.onResult(result);
            }

            @Override
            public void onRunSkipped(String runSkipped) {
                ScanPlugin.this.onRunSkipped(runSkipped);
            }

            @Override
            public void onVisualFeedback(String visualFeedback) {
                ScanPlugin.this.onVisualFeedback(visualFeedback);
            }
        };
        this.callback = pluginCallback;
        // The controller gets the callback at creation, so results flow back as soon as it
        // processes a frame.
        this.scanController = ScanControllerProvider.Factory.getInstance().provideScanController(pluginConfig, pluginCallback, assetContext);
        this.imageProvider = ImageProvider.Factory.getInstance();

        ScanPluginProfilerProvider scanPluginProfilerProvider =
                ScanPluginProfilerProvider.Factory.getInstance(ContextProvider.getInstance());
        if (scanPluginProfilerProvider != null) {
            this.profiler = scanPluginProfilerProvider.provideScanPluginProfiler();
        }

        // OCR plugins without an asset context copy every configured model and the custom cmd file
        // from the app's assets into the asset controller's path; with an asset context nothing is
        // copied.
        if (getType() == PluginType.OCR) {
            if (assetContext == null) {
                Context applicationContext = ContextProvider.getInstance();
                OcrConfig ocrConfig = pluginConfig.getOcrConfig();
                if (ocrConfig != null) {
                    if (ocrConfig.getModels() != null && !ocrConfig.getModels().isEmpty()) {
                        for (int i = 0; i < ocrConfig.getModels().size(); i++) {
                            copyAssetFile(applicationContext, ocrConfig.getModels().get(i));
                        }
                    }

                    if (ocrConfig.getCustomCmdFile() != null && !ocrConfig.getCustomCmdFile().isEmpty()) {
                        copyAssetFile(applicationContext, ocrConfig.getCustomCmdFile());
                    }
                }
            }
        } else if (getType() == PluginType.ID) {
            // Universal ID settings win over MRZ settings; with neither configured, face detection
            // stays off.
            boolean hasFaceDetectionEnabled = false;

            if (pluginConfig.getUniversalIdConfig() != null) {
                hasFaceDetectionEnabled = pluginConfig.getUniversalIdConfig().getFaceDetectionEnabled();
            } else if (pluginConfig.getMrzConfig() != null) {
                hasFaceDetectionEnabled = pluginConfig.getMrzConfig().getFaceDetectionEnabled();
            }

            this.faceDetectionEnabled = hasFaceDetectionEnabled;
        }

        // Reporting values recorded by the asset context's controller are replayed into the scan
        // controller; a null value adds nothing.
        if (assetContext != null) {
            AssetControllerProvider assetControllerProvider = AssetControllerProvider.Factory.getInstance();
            String recordedReportingValues = assetControllerProvider.provideAssetController(pluginConfig, assetContext).getReportingValues();
            if (recordedReportingValues != null) {
                this.addReportingValues(recordedReportingValues);
            }
        }
    }

    /**
     * Constructor starting from the configuration JSONObject.
     *
     * @param config The configuration of the view.
     * @throws JSONException In case of JSON error.
     */
    public ScanPlugin(JSONObject config) throws AnylineException, LicenseException, JSONException {
        this(config, null);
    }

    /**
     * Constructor starting from the configuration JSON and an asset context.
     *
     * @param config              Json configuration of the view.
     * @param anylineAssetContext The asset context, may be null.
     * @throws JSONException In case of JSON error.
     */
    public ScanPlugin(JSONObject config, AssetContext anylineAssetContext) throws AnylineException, LicenseException, JSONException {
        // The JSON must nest viewPluginConfig then pluginConfig; getJSONObject throws
        // JSONException when either key is missing.
        this(PluginConfigExtensionKt.getPluginConfigFromJsonObject(
                config.getJSONObject("viewPluginConfig")
                        .getJSONObject("pluginConfig")),
                anylineAssetContext);
    }

    /**
     * Malformed JSON yields an empty object instead of an exception, so listeners always receive a
     * non-null JSONObject.
     */
    private static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Marks the frame in process as handed out, so processFrame won't release the image that the
     * new ScanResult holds.
     */
    public void onResult(String json) {
        pendingFrame.handedOut = true;
        onResult(pendingFrame.image, json);
    }

    public void onResult(AnylineImage image, String json) {
        // Results after stop are dropped; PAUSED counts as active, so a result during pause is
        // still delivered.
        if (!ScanStates.isActiveState(state)) {
            return;
        }
        if (resultReceived != null) {
            // Only Boolean.TRUE stops; a null setting counts as false. Stopping first cancels the
            // controller and fires onStopReceived before the listener sees the result.
            if (Boolean.TRUE.equals(pluginConfig.getCancelOnResult())) {
                stop();
            }

            final ScanResult scanResult = new ScanResult(image, json);
            
            // Delivery waits for the detector: onSuccess attaches the face image, while onFailure
            // or an exception while creating or starting the detector delivers the result without
            // one.
            if (isFaceDetectionEnabled()) {
                try {
                    FaceDetector faceDetector = new FaceDetector(new FaceDetector.FaceDetectionResultHandler() {
                        @Override
                        public void onSuccess(AnylineImage faceImage) {
                            scanResult.setFaceImage(faceImage);
                            resultReceived.eventReceived(scanResult);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            resultReceived.eventReceived(scanResult);
                        }
                    });
                    faceDetector.startFaceDetection(scanResult.getCutoutImage());
                } catch (Exception ignored) {
                    resultReceived.eventReceived(scanResult);
                }
            } else {
                resultReceived.eventReceived(scanResult);
            }
        }
    }

    /**
     * Passes an error JSON to the {@link ScanPlugin#errorReceived} event.
     *
     * @param json An error JSON.
     */
    public void onError(String json) {
        // With no listener registered the JSON is not even parsed.
        if (errorReceived != null) {
            JSONObject jsonObject = parseJson(json);
            errorReceived.eventReceived(jsonObject);
        }
    }

    /**
     * Passes an info JSON to the {@link ScanPlugin#scanInfoReceived} event.
     *
     * @param json An info JSON.
     */
    public void onInfo(String json) {
        if (this.scanInfoReceived != null) {
            JSONObject jsonObject = parseJson(json);
            scanInfoReceived.eventReceived(jsonObject);
        }
    }

    /**
     * Passes a visual feedback JSON to the {@link ScanPlugin#visualFeedbackReceived} event.
     *
     * @param json A visual feedback JSON.
     */
    public void onVisualFeedback(String json) {
        if (this.visualFeedbackReceived != null) {
            JSONObject jsonObject = parseJson(json);
            this.visualFeedbackReceived.eventReceived(jsonObject);
        }
    }

    public void onRunSkipped(String json) {
        if (this.runSkippedReceived != null) {
            JSONObject jsonObject = parseJson(json);
            this.runSkippedReceived.eventReceived(jsonObject);
        }
    }

    /**
     * Returns the Plugin type of the scan controller.
     *
     * @return the Plugin type.
     */
    public PluginType getType() {
        return this.scanController.getPluginType();
    }

    /**
     * Returns the current region of interest.
     *
     * @return ALRect representing the current region of interest.
     */
    public ALRect getRegionOfInterest() {
        return this.roiToRectMapper.map(this.scanController.getROI());
    }

    /**
     * Sets a region of interest for the Plugin.
     *
     * @param roi the region of interest to be set.
     */
    public void setRegionOfInterest(ALRect roi) {
        ROI newRoi = this.rectToRoiMapper.map(roi);
        this.scanController.setROI(newRoi);
    }

    /**
     * Add the specified reporting values into the scan controller.
     *
     * @param reportingValues An Anyline reporting values.
     */
    public void addReportingValues(String reportingValues) throws PluginException, ArgumentException {
        this.scanController.addReportingValues(reportingValues);
    }

    /**
     * Start the plugin's execution.
     */
    public void start() {
        // On an already active plugin this just sets RUNNING, which also resumes a paused one, and
        // returns without touching the profiler or firing onStartReceived.
        synchronized (lock) {
            if (ScanStates.isActiveState(state)) {
                state = ScanStates.RUNNING;
                return;
            }
            // The executor survives pause and resume; only stop discards it.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            if (profiler != null) {
                profiler.onStart();
            }
            state = ScanStates.RUNNING;
        }
        // Fired after the lock is released, so listeners run without holding it.
        if (onStartReceived != null) {
            onStartReceived.eventReceived(null);
        }
    }

    /**
     * Stop the plugin's execution.
     */
    public void stop() {
        synchronized (lock) {
            // Stopping an inactive plugin does nothing and fires no event.
            if (!ScanStates.isActiveState(state)) {
                return;
            }
            if (profiler != null) {
                profiler.onStop();
            }
            state = ScanStates.STOPPED;

            // The controller is cancelled before the executor is shut down, so a frame still in
            // scanController.process can finish.
            scanController.cancel();

            if (executor != null) {
                if (!executor.shutdownNow().isEmpty()) {
                    // pending tasks have been cancelled, so nothing is running
                    running = false;
                }
            }
            // Cleared so the next start creates a fresh executor and processImage drops frames in
            // the meantime.
            executor = null;
        }
        if (onStopReceived != null) {
            onStopReceived.eventReceived(null);
        }
    }

    /**
     * Pause the plugin's processing.
     */
    public void pause() {
        // Pause has no effect on a stopped plugin; while PAUSED, processImage drops frames because
        // isRunningState is false.
        synchronized (lock) {
            if (ScanStates.isActiveState(state)) {
                state = ScanStates.PAUSED;
            }
        }

    }

    /**
     * Resume the plugin's processing.
     */
    public void resume() {
        synchronized (lock) {
            // Resume cannot revive a stopped plugin; start is needed for that.
            if (ScanStates.isActiveState(state)) {
                state = ScanStates.RUNNING;
            }
        }
    }

    /**
     * Clear the resources used by the plugin.
     * This is also called on garbage collection.
     */
    public void dispose() {
        pause();
        while (isRunning()) {
            Thread.yield();
        }
        synchronized (lock) {
            this.releaseResources();
        }
    }

    @Override
    protected void finalize() {
        this.releaseResources();
    }

    /**
     * Spins until no frame is in flight and the controller reports no processing, then releases
     * the last frame's image, deletes the controller and clears the result, error, info and
     * feedback listeners; afterwards scanController is null.
     */
    private void releaseResources() {
        // wait until no frame is being processed
        while (true) {
            if (isRunning()) {
                continue;
            }
            if (scanController != null && scanController.isProcessing()) {
                continue;
            }
            break;
        }
        // the last frame is released unless it was handed out
        if (lastFrame != null) {
            synchronized (lastFrame) {
                if (!lastFrame.handedOut) {
                    lastFrame.image.release();
                }
            }
        }
        if (scanController != null) {
            scanController.delete();
        }
        scanController = null;
        profiler = null;

        errorReceived = null;
        resultReceived = null;
        scanInfoReceived = null;
        visualFeedbackReceived = null;
    }

    public void processImage(AnylineImage anylineImage) {
        this.processImage(anylineImage, false);
    }

    /**
     * Every call gives up ownership of the image: it is either passed to processFrame or released
     * at once. For example, a frame arriving while the previous one is still processing sees
     * isRunning true, is reported as skipped and released.
     */
    public void processImage(AnylineImage anylineImage, boolean synchronous) {
        synchronized (lock) {
            if (profiler != null) {
                profiler.onReceivedFrame(anylineImage);
            }

            if (!ScanStates.isRunningState(state) || isRunning() || executor == null) {
                // skip frames while not running or while another frame is processed
                if (profiler != null) {
                    profiler.onSkippedFrame(anylineImage);
                }

                anylineImage.release();
                return;
            }

            // Set under the lock before submission, so a concurrent processImage sees it and drops
            // its frame.
            running = true;

            // The synchronous path runs on the caller's thread while holding the lock, so start,
            // stop, pause and resume wait for it.
            if (synchronous) {
                processFrame(anylineImage);
                running = false;
            } else {
                // running is cleared on the worker thread only after processFrame returns.
                executor.execute(() -> {
                    processFrame(anylineImage);

                    running = false;
                });
            }
        }
    }

    /**
     * pendingFrame must be set before process is called because the controller's onResult callback
     * reads it. Afterwards the previous frame is released unless handed out and this frame takes
     * its place; for frames A then B, A's image is released after B is processed unless a result
     * or getLastProcessedImage took it.
     */
    private void processFrame(AnylineImage anylineImage) {
        this.pendingFrame = new Frame(anylineImage);

            try {
                this.scanController.process(anylineImage.getCoreImage(), true);

                if (profiler != null) {
                    profiler.onProcessedFrame(anylineImage);
                }
            } catch (AnylineException e) {
                // A failed frame still becomes lastFrame, so its image is kept until the next
                // frame finishes.
                this.callback.onError(e.reason());

                if (profiler != null) {
                    profiler.onInvalidFrame(anylineImage);
                }
            }

        // release the previous frame unless it was handed out
        if (lastFrame != null) {
            synchronized (lastFrame) {
                if (!lastFrame.handedOut) {
                    lastFrame.image.release();
                }
            }
        }
        lastFrame = pendingFrame;
        pendingFrame = null;
    }

    /**
     * Returns the state of the plugin.
     *
     * @return Whether the plugin has been started.
     */
    public boolean isStarted() {
        synchronized (lock) {
            return ScanStates.isActiveState(state);
        }
    }

    /**
     * Reports a frame in flight, not whether the plugin is started; isStarted answers that.
     */
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Returns the plugin configuration.
     *
     * @return The plugin configuration.
     */
    public PluginConfig getScanPluginConfig() {
        return pluginConfig;
    }

    /**
     * Returns the current ID of the plugin.
     *
     * @return The current ID of the plugin.
     */
    public String getId() {
        return this.pluginId;
    }

    public boolean isFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    /**
     * Builds the destination from the asset controller's path; .any files go into a trained_models
     * subfolder unless the name already starts with trained_models, so "m.any" under path P lands
     * in P/trained_models while "trained_models/m.any" uses P. An IOException becomes a
     * RuntimeException, which makes the constructor fail.
     */
    private void copyAssetFile(Context context, String assetFileName) {
        String filePathPart = AssetControllerProvider.Factory.getInstance().provideAssetController(pluginConfig, null).getPath();

        if (assetFileName.endsWith(".any")) {
            filePathPart = filePathPart + (assetFileName.startsWith("trained_models") ? "" : "/trained_models");
        }

        new File(context.getFilesDir(), filePathPart);

        String assetPathPrefix = AnylineSdk.INSTANCE.getAssetPathPrefix();
        // With prefix "p" and name "m.any" the asset read is "p/m.any"; an empty prefix reads
        // "m.any" unchanged.
        String assetFileFullPathName = (assetPathPrefix.isEmpty() ? "" : assetPathPrefix + "/") + assetFileName;

        try {
            AssetUtil.copyAssetFileWithoutPath(context, assetFileFullPathName, new File(filePathPart), false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public ImageProvider getImageProvider() {
        return imageProvider;
    }

    public void setImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    /**
     * Reads lastFrame once into a local so a concurrent replacement can't change which frame is
     * marked. Marking it handed out stops processFrame from releasing its image, so the caller
     * then owns it; null is returned before any frame has been processed.
     */
    public AnylineImage getLastProcessedImage() {
        Frame localLastProcessedFrame = lastFrame;

        if (localLastProcessedFrame == null) {
            return null;
        } else {
            AnylineImage image;

            synchronized (localLastProcessedFrame) {
                localLastProcessedFrame.handedOut = true;
                image = localLastProcessedFrame.image;
            }

            return image;
        }
    }
}
