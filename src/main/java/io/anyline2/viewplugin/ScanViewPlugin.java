/*
 * Wraps a single ScanPlugin in a view layer that feeds it camera frames and native barcode results
 * and turns its callbacks into overlay updates and listener events. The constructors resolve the
 * configuration, create the plugin and bind its callbacks. Visual feedback, scan info, skipped
 * runs and results are drawn on the cutout, UI-feedback, visual-feedback and barcode overlays,
 * then re-sent to the inherited listeners through a main-thread Handler. Overlays exist only if a
 * UIChangeListener is set before start(). start() builds the cutout overlays before starting the
 * plugin, whose start and stop notifications run onStart and onStop to build and tear down the
 * remaining overlays. notifyUIScaledSize supplies the cutout and region of interest, and two
 * atomic counters track seconds between feedback callbacks.
 */
package io.anyline2.viewplugin;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.config.PluginConfig;
import io.anyline.plugin.config.ScanFeedbackConfig;
import io.anyline.plugin.config.ScanViewInitializationParameters;
import io.anyline.plugin.config.ViewPluginConfig;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline.plugin.result.CropRect;
import io.anyline.plugin.result.PluginResult;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.ImageReceiverContent;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.model.ALContourVector;
import io.anyline2.model.ALGeometry;
import io.anyline2.model.ALRect;
import io.anyline2.model.ALSquare;
import io.anyline2.model.ALSquareVector;
import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.plugin.ScanPlugin;
import io.anyline2.sdk.ScanViewConfigHolder;
import io.anyline2.sdk.extension.PluginResultExtensionKt;
import io.anyline2.sdk.extension.ScanFeedbackConfigExtensionKt;
import io.anyline2.sdk.extension.ScanViewInitializationParametersExtensionKt;
import io.anyline2.sdk.extension.ViewPluginConfigExtensionKt;
import io.anyline2.view.CutoutRect;
import io.anyline2.view.UIChangeListener;
import io.anyline2.view.UIScaledSize;
import io.anyline2.viewplugin.ar.BarcodeOverlayListener;
import io.anyline2.viewplugin.ar.BarcodeOverlays;
import io.anyline2.viewplugin.ar.CutoutOverlays;
import io.anyline2.viewplugin.ar.VisualFeedbackOverlays;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackConfigHolder;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayInfoEntry;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlays;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A view plugin bound to exactly one ScanPlugin; children() and getActiveScanViewPlugin() both
 * return a list holding only this instance.
 */
public class ScanViewPlugin extends ViewPluginBase {

    /**
     * View-level settings read by the cutout, scan feedback and UI feedback code; assigned once in
     * the protected constructor and read by the callbacks each time they run.
     */
    public final ViewPluginConfig scanViewPluginConfig;
    /**
     * Public and not final; dispose() sets it to null, which is why every method that uses it
     * checks for null first.
     */
    public ScanPlugin scanPlugin;

    //internal fields
    private String pluginId = null;
    /**
     * Stays null until notifyUIScaledSize receives non-zero sizes; start() and the UI-feedback
     * enable listener post the cutout only once it is set.
     */
    protected CutoutRect cutoutRect;
    /**
     * Set through setUIChangeListener; while it is null, start(), onStart() and
     * enableBarcodeOverlays() create no overlays.
     */
    private UIChangeListener uiChangeListener = null;
    /**
     * Bound to the main looper so overlay updates and outgoing events run on the UI thread,
     * whichever thread the scan plugin calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt by every start() and set to null in onStop(); onStart passes it to the visual
     * feedback overlays.
     */
    private CutoutOverlays cutoutOverlays = null;
    private VisualFeedbackOverlays visualFeedbackOverlays = null;
    /**
     * Created only by enableBarcodeOverlays and cleared only by disableBarcodeOverlays; onStop
     * just stops it, so the next onStart restarts it.
     */
    private BarcodeOverlays barcodeOverlays = null;
    private UIFeedbackOverlays uiFeedbackOverlays = null;


    // Events
    private final Event<UIFeedbackOverlayViewElementEventContent> uiFeedbackElementClickedEvent = content -> {
        // Sends this plugin with the clicked element's content, so one listener can tell which
        // view plugin the click came from.
        if (uiChangeListener != null) {
            uiChangeListener.onUIFeedbackElementClicked(new Pair<>(this, content));
        }
    };

    /**
     * Listener registered at the image provider; forwards images to the scan plugin
     */
    private Event<ImageReceiverContent> imageReceivedEvent = content -> {

        // The frame goes to the plugin; if the plugin has been disposed, the frame is released
        // here instead of being left held.
        final AnylineImage image = content.anylineImage();

        if (scanPlugin != null) {
            // The synchronous-processing flag is read from each frame's receiver config, so it can
            // differ from frame to frame.
            scanPlugin.processImage(image, content.imageReceiverConfig().syncFrameProcessing());
        } else {
            image.release();
        }
    };

    /**
     * Listener registered at the native barcode provider; turns native barcode results into plugin results
     */
    private final Event<Pair<AbstractAnylineImage, BarcodeResult>> nativeBarcodeReceivedEvent = pair -> {

        try {
            // Converts the provider's image and wraps the barcode in a PluginResult, so it takes
            // the same onResult path as a recognised frame.
            AnylineImage pluginImage = pair.first.toAnylineImage();

            // The crop covers the whole frame; for a 1280x720 image it is x=0, y=0, width=1280,
            // height=720.
            CropRect cropRect = new CropRect();
            cropRect.setX(0);
            cropRect.setY(0);
            cropRect.setWidth(pluginImage.getWidth());
            cropRect.setHeight(pluginImage.getHeight());

            PluginResult result = new PluginResult();
            // Uses the id cached in initScanPlugin, so the result is tagged with this plugin even
            // after dispose.
            result.setPluginID(id());
            result.setBarcodeResult(pair.second);
            result.setCropRect(cropRect);

            // The result is serialised to a JSON string because the plugin's onResult takes the
            // result in that form.
            String json = PluginResultExtensionKt.toJsonObject(result).toString();

            if (scanPlugin != null) {
                scanPlugin.onResult(pluginImage, json);
            } else {
                pluginImage.release();
            }
        } catch (AnylineException e) {
            // A conversion failure escapes the listener as an unchecked exception wrapping the
            // AnylineException.
            throw new RuntimeException(e);
        }
    };

    /**
     * Seconds summed over the gaps between visual feedback callbacks; set back to zero by start(),
     * by every result, and by onRunSkipped once it passes 9000.
     */
    private AtomicLong accumulatedTime = new AtomicLong(0);
    /**
     * Epoch seconds of the last visual feedback callback; zero means no callback yet, so the next
     * gap counts as zero.
     */
    private AtomicLong lastFeedbackTime = new AtomicLong(0);



    // EXTERNAL CONSTRUCTORS
    public ScanViewPlugin(JSONObject scanViewPluginKeys) throws AnylineException, LicenseException, IOException, JSONException {
        // Every public constructor ends in the protected one, after building a
        // ScanViewConfigHolder and taking its view plugin config.
        this(scanViewPluginKeys, ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters());
    }

    public ScanViewPlugin(JSONObject scanViewPluginKeys, ScanViewInitializationParameters initializationParameters) throws AnylineException, LicenseException, IOException, JSONException {
        this(scanViewPluginKeys, initializationParameters, null);
    }

    public ScanViewPlugin(JSONObject scanViewPluginKeys, AssetContext assetContext) throws AnylineException, LicenseException, IOException, JSONException {
        this(scanViewPluginKeys, ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters(), assetContext);
    }

    public ScanViewPlugin(JSONObject scanViewPluginKeys, ScanViewInitializationParameters initializationParameters, AssetContext assetContext) throws AnylineException, LicenseException, IOException, JSONException {
        // JSON input is parsed into a holder here; parse, license and IO failures reach the caller
        // through the declared exceptions.
        this(ScanViewConfigHolder.fromJsonObject(scanViewPluginKeys, initializationParameters, null), assetContext);
    }

    public ScanViewPlugin(ScanViewConfigHolder scanViewConfigHolder, AssetContext assetContext) throws AnylineException, LicenseException, JSONException {
        // Uses the view plugin config of the holder's scan view config; subclasses may pass a
        // different config to the protected constructor.
        this(scanViewConfigHolder, scanViewConfigHolder.scanViewConfig().getViewPluginConfig(), assetContext);
    }

    //INTERNAL CONSTRUCTORS
    protected ScanViewPlugin(ScanViewConfigHolder scanViewConfigHolder, ViewPluginConfig scanViewPluginConfig, AssetContext assetContext) throws AnylineException, LicenseException, JSONException {
        // The superclass must be set up first: initScanPlugin reads the inherited
        // scanViewConfigHolder to add reporting values.
        super(scanViewConfigHolder);
        this.scanViewPluginConfig = scanViewPluginConfig;
        // Creates the plugin and binds all callbacks; nothing is forwarded until the plugin
        // starts.
        initScanPlugin(scanViewPluginConfig.getPluginConfig(), assetContext);
    }




    // ************************************************ //
    // ********************* HELPERS ****************** //
    // ************************************************ //

    /**
     * Init the ScanPlugin object and assign internal event handlers
     */
    private void initScanPlugin(PluginConfig pluginConfig, AssetContext assetContext) throws AnylineException, LicenseException, JSONException {
        // Creating the plugin can throw license or Anyline exceptions, which leave the constructor
        // so no half-built view plugin is returned.
        this.scanPlugin = new ScanPlugin(pluginConfig, assetContext);
        this.scanPlugin.addReportingValues(scanViewConfigHolder.getReportingValuesJsonObject().toString());
        // The plugin's own start and stop notifications drive overlay setup and teardown, so
        // onStart and onStop follow the plugin's state, not calls to start() and stop().
        this.scanPlugin.onStartReceived = this::onStart;
        this.scanPlugin.onStopReceived = this::onStop;
        // Cached so id() keeps working after dispose() sets scanPlugin to null.
        this.pluginId = this.scanPlugin.getId();
        bindScanPluginCallbacks();
        setupEventListeners();
    }

    private void setupEventListeners() {
        // Reads the feedback config on each call; onResult fires this event only when beep or
        // vibration is on, and this checks each one again.
        resultBeepOrVibrateTriggeredEvent = o -> {
            final ScanFeedbackConfig scanFeedbackConfig = ViewPluginConfigExtensionKt.getScanFeedbackConfigOrDefault(this.scanViewPluginConfig);
            if (ScanFeedbackConfigExtensionKt.beepOnResult(scanFeedbackConfig)) {
                this.playBeepSound();
            }
            if (ScanFeedbackConfigExtensionKt.vibrateOnResult(scanFeedbackConfig)) {
                this.vibrate();
            }
        };

        brightnessUpdatedEvent = brightness -> {
            if (this.uiChangeListener != null) {
                this.uiChangeListener.onBrightnessUpdate(brightness);
            }
        };

        // Gets the ids of the active view plugins; start() sends a list holding this id, and
        // onStop sends an empty list so active is false.
        cutoutVisibilityChangedEvent = activeScanViewPluginIds -> {
            boolean active = activeScanViewPluginIds.contains(this.id());
            if (this.uiChangeListener != null) {
                this.uiChangeListener.onCutoutVisibility(this, active);
            }
            if (this.cutoutOverlays != null) {
                this.cutoutOverlays.postCutoutChange(active, this.cutoutRect);
            }
            if (this.uiFeedbackOverlays != null) {
                // The UI-feedback overlays also get the info listener so they can report problems
                // while moving to the new cutout.
                this.uiFeedbackOverlays.postCutoutChange(active, this.cutoutRect, uiFeedbackInfoReceived);
            }
        };
    }

    private void bindScanPluginCallbacks() {

        // Runs during construction; the guard only matters if scanPlugin is null.
        if (this.scanPlugin == null) {
            return;
        }

        this.scanPlugin.visualFeedbackReceived = object -> {

            try {
                // Whole-second gap since the last callback; with lastTime 100 and the clock at
                // 103.7 s, 103 - 100 = 3 is added. The first callback after a reset adds 0.
                long lastTime = lastFeedbackTime.get();
                long elapsedTime = lastTime != 0 ? (System.currentTimeMillis() / 1000) - lastTime : 0;
                accumulatedTime.addAndGet(elapsedTime);
                lastFeedbackTime.set(System.currentTimeMillis() / 1000);

                // With no scan feedback config, no geometry is drawn and the object is only
                // forwarded below.
                if (scanViewPluginConfig.getScanFeedbackConfig() != null) {
                    ScanFeedbackConfig scanFeedbackConfig = scanViewPluginConfig.getScanFeedbackConfig();
                    ALGeometry geometry = null;
                    // For rectangle styles the keys are checked in the order rect, square,
                    // squares, and a later key replaces an earlier one, so "squares" wins if both
                    // it and "rect" are present. Contour styles read only "contours"; any other
                    // style leaves geometry null.
                    switch (ScanFeedbackConfigExtensionKt.getScanFeedbackStyle(scanFeedbackConfig)) {

                        case RECT:
                        case ANIMATED_RECT:
                            if (object.has("rect")) {
                                geometry = new ALRect(object.getJSONObject("rect"));
                            }
                            if (object.has("square")) {
                                geometry = new ALSquare(object.getJSONObject("square"));
                            }
                            if (object.has("squares")) {
                                // Each array entry is parsed into an ALSquare and added to the
                                // vector's list.
                                geometry = new ALSquareVector(new ArrayList<>());
                                final JSONArray jSquares = object.getJSONArray("squares");
                                for (int i = 0; i < jSquares.length(); i++) {
                                    final ALSquare square = new ALSquare(jSquares.getJSONObject(i));
                                    ((ALSquareVector) geometry).squares.add(square);
                                }
                            }
                            break;
                        case CONTOUR_POINT:
                        case CONTOUR_RECT:
                        case CONTOUR_UNDERLINE:
                            if (object.has("contours")) {
                                geometry = new ALContourVector(object.getJSONArray("contours"));
                            }

                    }
                    // Drawing needs both a geometry and the overlays that onStart creates only
                    // when a listener and a scan feedback config exist.
                    if (geometry != null && this.visualFeedbackOverlays != null) {
                        this.visualFeedbackOverlays.processVisualFeedback(geometry, scanFeedbackConfig);
                    }
                }
            } catch (Exception e) {
                // Any parse failure is rethrown with its cause, which also skips the main-thread
                // forwarding below.
                throw new UnsupportedOperationException("Unable to propagate visual feedback", e);
            }

            // Posted after the overlay work, so the public listener gets the raw feedback object
            // on the main thread.
            this.mainHandler.post(() -> {
                if (this.visualFeedbackReceived != null) {
                    this.visualFeedbackReceived.eventReceived(object);
                }
            });
        };

        this.scanPlugin.scanInfoReceived = object -> {
            // optString gives an empty string for a missing name, so the comparison cannot meet
            // null.
            final String name = object.optString("name");
            if (name.equals("$brightness")) {
                // Read into a local so the null check and the call use the same reference.
                final Event<Integer> brightnessUpdatedEvent = this.brightnessUpdatedEvent;
                if (brightnessUpdatedEvent != null) {
                    // Brightness is sent on the callback thread, not through the Handler; a
                    // missing value is sent as 0.
                    brightnessUpdatedEvent.eventReceived(object.optInt("value", 0));
                }
            }
            // UI-feedback overlays and the public scan info listener both get the object on the
            // main thread, in that order.
            this.mainHandler.post(() -> {
                if (this.uiFeedbackOverlays != null) {
                    this.uiFeedbackOverlays.postScanInfo(object, uiFeedbackInfoReceived);
                }
                if (this.scanInfoReceived != null) {
                    this.scanInfoReceived.eventReceived(object);
                }
            });
        };

        // Skipped runs and results go to the private handlers below, which reset the counters
        // before posting to the main thread.
        this.scanPlugin.runSkippedReceived = this::onRunSkipped;
        this.scanPlugin.resultReceived = this::onResult;
    }


    private void onRunSkipped(JSONObject jsObj) {

        // Both counters reset once more than 9000 seconds have accumulated; at 9001 both become 0,
        // so the next feedback callback starts a new gap of 0.
        if (this.accumulatedTime.get() > 9000) {
            this.accumulatedTime.set(0);
            this.lastFeedbackTime.set(0);
        }

        // UI-feedback overlays see the skipped run before the public listener, both on the main
        // thread.
        this.mainHandler.post(() -> {

            if (this.uiFeedbackOverlays != null) {
                this.uiFeedbackOverlays.postRunSkipped(jsObj, uiFeedbackInfoReceived);
            }
            if (this.runSkippedReceived != null) {
                this.runSkippedReceived.eventReceived(jsObj);
            }
        });
    }

    /**
     * This method handles all actions when a result is detected
     */
    private void onResult(ScanResult scanResult) {
        // empty current accumulation time
        this.accumulatedTime.set(0);
        // Also cleared so the first feedback after a result adds nothing for the time spent before
        // it.
        this.lastFeedbackTime.set(0);

        // On the main thread the order is beep or vibration, cutout result animation, barcode
        // overlay result, then the public result listener.
        this.mainHandler.post(() -> {
            final ScanFeedbackConfig scanFeedbackConfig = ViewPluginConfigExtensionKt.getScanFeedbackConfigOrDefault(this.scanViewPluginConfig);
            if (ScanFeedbackConfigExtensionKt.beepOnResult(scanFeedbackConfig) || ScanFeedbackConfigExtensionKt.vibrateOnResult(scanFeedbackConfig)) {
                // Read into a local so the null check and the call use the same reference.
                final Event resultBeepOrVibrateTriggeredEvent = this.resultBeepOrVibrateTriggeredEvent;
                if (resultBeepOrVibrateTriggeredEvent != null) {
                    resultBeepOrVibrateTriggeredEvent.eventReceived(scanResult);
                }
            }
            if (this.cutoutOverlays != null) {
                this.cutoutOverlays.postScanResult(scanResult);
            }
            // Barcode results are drawn only while the barcode overlays are running.
            if (this.barcodeOverlays != null && this.barcodeOverlays.isStarted()) {
                this.barcodeOverlays.postResult(scanResult);
            }
            if (this.resultReceived != null) {
                this.resultReceived.eventReceived(scanResult);
            }
        });
    }

    /**
     * Run when the scan plugin reports it has started; it builds the overlays that depend on the
     * listener and the config.
     */
    private void onStart(Void aVoid) {


        // Visual feedback overlays are created only when both a listener and a scan feedback
        // config are present.
        if (this.uiChangeListener != null) {
            this.uiChangeListener.onScanViewPluginStart(this);

            if (scanViewPluginConfig.getScanFeedbackConfig() != null) {
                if (this.uiChangeListener != null) {
                    this.visualFeedbackOverlays = new VisualFeedbackOverlays(this.uiChangeListener.getCutoutOverlayContainerView());
                }
            }


        }

        // A parsed UI-feedback config creates the overlays when a listener exists; a parse error
        // adds an error message to the reporter. Either way the reporter's JSON goes to
        // uiFeedbackInfoReceived when both are non-null.
        if (this.scanViewPluginConfig.getUiFeedbackConfig() != null) {
            UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult holderResult =
                    UIFeedbackConfigHolder.Companion.fromUIFeedbackConfig(this.scanViewPluginConfig.getUiFeedbackConfig());
            if (holderResult instanceof UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success) {
                final UIFeedbackConfigHolder holder = ((UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success) holderResult).getUiFeedbackConfigHolder();
                if (this.uiChangeListener != null) {
                    // The overlays themselves are started by uiFeedbackEnableStateListener once
                    // the container is enabled and the plugin is started.
                    this.uiChangeListener.enableUIFeedbackOverlayContainerView(true, this.uiFeedbackEnableStateListener);
                    this.uiFeedbackOverlays = new UIFeedbackOverlays(this.uiChangeListener.getUIFeedbackOverlayContainerView().getContext(), this.uiChangeListener.getUIFeedbackOverlayContainerView(),
                            holder, this.uiFeedbackElementClickedEvent, this.uiFeedbackInfoReceived);
                }
            } else if (holderResult instanceof UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Error) {
                holderResult.getReporter().reportMessage(new UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Error, "One or more critical errors were found while parsing the UIFeedback configuration. UIFeedback functionality will not be available for this ScanViewPlugin."));
            }
            if (this.uiFeedbackInfoReceived != null) {
                final JSONObject json = holderResult.getReporter().toJson();
                if (json != null) {
                    this.uiFeedbackInfoReceived.eventReceived(json);
                }
            }
        }

        // Starts with the cutout overlays built in start(), which are null if no listener was set.
        if (this.visualFeedbackOverlays != null) {
            this.visualFeedbackOverlays.start(this.cutoutOverlays);
        }

        // Restarts barcode overlays that a previous onStop stopped but kept.
        if (this.barcodeOverlays != null) {
            this.barcodeOverlays.start();
        }
    }




    /**
     * Reverses onStart: hides the cutout, tells the listener, then stops and drops the
     * UI-feedback, visual-feedback and cutout overlays.
     */
    private void onStop(Void aVoid) {

        // An empty list makes this plugin inactive, hiding the cutout and UI-feedback overlays
        // before they are stopped.
        if (this.cutoutVisibilityChangedEvent != null) {
            this.cutoutVisibilityChangedEvent.eventReceived(Collections.emptyList());
        }
        if (this.uiChangeListener != null) {
            this.uiChangeListener.onScanViewPluginStop(this);
        }
        // The UI-feedback overlays are stopped and the reference cleared, so the next onStart
        // builds new ones from the config.
        if (this.uiFeedbackOverlays != null) {
            this.uiFeedbackOverlays.stop();
            if (this.uiFeedbackOverlays != null) {
                this.uiFeedbackOverlays.stop();
                this.uiFeedbackOverlays = null;
            }
        }
        if (this.visualFeedbackOverlays != null) {
            this.visualFeedbackOverlays.stop();
        }
        // Cleared even when it was already null; onStart creates it again if the conditions hold.
        this.visualFeedbackOverlays = null;

        if (this.cutoutOverlays != null) {
            // A null rectangle with false hides the cutout; start() builds a new CutoutOverlays.
            this.cutoutOverlays.postCutoutChange(false, null);
        }
        this.cutoutOverlays = null;

        // Only stopped, not cleared, so barcode mode survives a stop and start.
        if (this.barcodeOverlays != null) {
            this.barcodeOverlays.stop();
        }

    }

    /**
     * Starts the barcode overlays only if the container became enabled while the plugin is
     * started.
     */
    private final UIChangeListener.UIFeedbackOverlayContainerViewEnableStateListener barcodeOverlayEnableStateListener = enable -> {
        if (this.barcodeOverlays != null) {
            if (enable && this.isStarted()) {
                this.barcodeOverlays.start();
            }
        }
    };

    /**
     * On enable, also posts the current cutout so the new overlays line up with it.
     */
    private final UIChangeListener.UIFeedbackOverlayContainerViewEnableStateListener uiFeedbackEnableStateListener = enable -> {
        if (this.uiFeedbackOverlays != null) {
            if (enable && this.isStarted()) {
                this.uiFeedbackOverlays.start();
                if (this.cutoutRect != null) {
                    this.uiFeedbackOverlays.postCutoutChange(true, this.cutoutRect, this.uiFeedbackInfoReceived);
                }
            }
        }
    };

    //******************************************************************
    //****************  Setters/Getters ********************************
    //******************************************************************

    @Override
    public List<ScanViewPlugin> children() {
        // Always this plugin alone.
        return this.getActiveScanViewPlugin();
    }

    /**
     * Barcode mode stays off until enableBarcodeOverlays is called again.
     */
    public void disableBarcodeOverlays() {
        if (this.barcodeOverlays != null) {
            this.barcodeOverlays.stop();
            this.barcodeOverlays = null;
        }
    }


    @Override
    public void dispose() {
        // Listeners are cleared first so later plugin callbacks find no events to fire; the plugin
        // is then stopped if started, disposed and dropped before the superclass cleans up.
        this.brightnessUpdatedEvent = null;
        this.cutoutVisibilityChangedEvent = null;
        this.resultBeepOrVibrateTriggeredEvent = null;

        if (this.uiChangeListener != null) {
            this.uiChangeListener = null;
        }
        // Unsubscribing uses this same reference, so unsubscribeFromImageProvider must run before
        // dispose() to remove the registered listener.
        if (this.imageReceivedEvent != null) {
            this.imageReceivedEvent = null;
        }
        if (this.scanPlugin != null) {
            if (this.scanPlugin.isStarted()) {
                this.scanPlugin.stop();
            }
            this.scanPlugin.dispose();
            this.scanPlugin = null;
        }
        super.dispose();
    }

    /**
     * Enables BarcodeOverlays mode
     */
    public void enableBarcodeOverlays(BarcodeOverlayListener barcodeOverlayListener) {
        // Without a listener this does nothing, so setUIChangeListener must come first.
        if (this.uiChangeListener != null) {
            this.uiChangeListener.enableUIFeedbackOverlayContainerView(true, this.barcodeOverlayEnableStateListener);
            this.barcodeOverlays = new BarcodeOverlays(new BarcodeOverlays.DrawMode.DrawView(this.uiChangeListener.getUIFeedbackOverlayContainerView(), barcodeOverlayListener));
        }
    }

    @Override
    public List<ScanViewPlugin> getActiveScanViewPlugin() {
        return Collections.singletonList(this);
    }

    public CutoutRect getCutoutRect() {
        return cutoutRect;
    }

    /**
     * Returns null once the plugin has been disposed.
     */
    public ALRect getROI() {
        if (this.scanPlugin != null) {
            return this.scanPlugin.getRegionOfInterest();
        }
        return null;
    }

    @Override
    public String id() {
        return this.pluginId;
    }

    @Override
    public boolean isScanPluginRunning() {
        // Reports false once the plugin has been disposed.
        if (this.scanPlugin != null) {
            return this.scanPlugin.isRunning();
        }
        return false;
    }

    @Override
    public boolean isStarted() {
        if (this.scanPlugin != null) {
            return this.scanPlugin.isStarted();
        }
        return false;
    }


    @Override
    public void notifyUIScaledSize(UIScaledSize scaledSize) {

        // A zero in any dimension returns early and keeps the previous cutout and region of
        // interest.
        if (scaledSize.viewWidth() == 0 ||
                scaledSize.viewHeight() == 0 ||
                scaledSize.frameWidth() == 0 ||
                scaledSize.frameHeight() == 0) {
            return;
        }

        final int frameWidth = scaledSize.frameWidth();
        final int frameHeight = scaledSize.frameHeight();
        final int viewWidth = scaledSize.viewWidth();
        final int viewHeight = scaledSize.viewHeight();
        final float scale = scaledSize.scale();
        final boolean horizontallyFlipped = scaledSize.isPreviewHorizontallyMirrored();
        final boolean verticallyFlipped = scaledSize.isPreviewVerticallyMirrored();

        // A new CutoutRect is built from the cutout config on every size change, so earlier bounds
        // are never reused.
        this.cutoutRect = new CutoutRect(ViewPluginConfigExtensionKt.getCutoutConfigOrDefault(scanViewPluginConfig));
        // Works out the on-screen cutout and its crop on the camera frame from the frame and view
        // sizes, the scale and any mirroring.
        this.cutoutRect.calcCutOutAndImageCropBounds(frameWidth, frameHeight, viewWidth, viewHeight, scale, horizontallyFlipped, verticallyFlipped);

        // The frame-space rectangle is copied into a new RectF and becomes the plugin's region of
        // interest.
        final RectF roi = new RectF(this.cutoutRect.rectOnImage);
        setROI(new ALRect(roi));

        // Overlays are moved only while started; before that, start() and the enable listener post
        // the stored cutout.
        if (this.isStarted()) {
            if (this.cutoutOverlays != null) {
                this.cutoutOverlays.postCutoutChange(true, this.cutoutRect);
            }
            if (this.uiFeedbackOverlays != null) {
                this.uiFeedbackOverlays.postCutoutChange(true, this.cutoutRect, this.uiFeedbackInfoReceived);
            }
        }


    }

    /**
     * Pause current logic
     */
    @Override
    public void pause() {
        // Pausing and resuming go straight to the plugin and do not touch the overlays or
        // counters.
        if (this.scanPlugin != null) {
            this.scanPlugin.pause();
        }
    }

    /**
     * Resume current logic
     */
    @Override
    public void resume() {
        if (this.scanPlugin != null) {
            this.scanPlugin.resume();
        }
    }




    /**
     * Does nothing once the plugin has been disposed.
     */
    public void setROI(ALRect roi) {
        if (this.scanPlugin != null) {
            this.scanPlugin.setRegionOfInterest(roi);
        }
    }

    @Override
    public void setUIChangeListener(UIChangeListener uiChangeListener) {
        // Must be set before start() and onStart for any overlay to be created.
        this.uiChangeListener = uiChangeListener;
    }

    @Override
    public void start() {


        // Feedback timing starts fresh on each start.
        this.accumulatedTime.set(0);
        this.lastFeedbackTime.set(0);

        if (this.uiChangeListener != null) {
            // Built before the plugin starts because onStart hands these cutout overlays to the
            // visual feedback overlays.
            this.cutoutOverlays = new CutoutOverlays(
                    this.uiChangeListener.getCutoutOverlayContainerView(),
                    ViewPluginConfigExtensionKt.getCutoutConfigOrDefault(this.scanViewPluginConfig),
                    this.scanViewPluginConfig.getScanFeedbackConfig());
            if (this.cutoutRect != null) {
                this.cutoutOverlays.postCutoutChange(true, this.cutoutRect);
            }
        }
        // Announces this plugin as active, which shows its cutout through the listener and
        // overlays.
        if (this.cutoutVisibilityChangedEvent != null) {
            this.cutoutVisibilityChangedEvent.eventReceived(Arrays.asList(this.id()));
        }

        // Started last, after the overlays and the visibility event are ready.
        if (this.scanPlugin != null) {
            this.scanPlugin.start();
        }
    }


    @Override
    public void stop() {

        // Only stops the plugin; overlay teardown happens in onStop when the plugin reports it has
        // stopped.
        if (this.scanPlugin != null) {
            this.scanPlugin.stop();
        }
    }


    //******************************************************************
    //******************* Event Listener *******************************
    //******************************************************************

    @Override
    public void subscribeToImageProvider(ImageProvider imageProvider) {
        // Registers the frame listener, which sends frames to the plugin or releases them.
        imageProvider.addImageReceivedEventListener(this.imageReceivedEvent);
    }

    @Override
    public void subscribeToNativeBarcodeProvider(NativeBarcodeProvider barcodeProvider, List<BarcodeFormat> list) {
        // The barcode formats are passed straight to the provider with the listener.
        barcodeProvider.addNativeBarcodeReceivedEventListener(nativeBarcodeReceivedEvent, list);
    }

    @Override
    public void unsubscribeFromImageProvider(ImageProvider imageProvider) {
        // Must use the same listener reference that subscribeToImageProvider registered.
        imageProvider.removeImageReceivedEventListener(this.imageReceivedEvent);
    }

    @Override
    public void unsubscribeFromNativeBarcodeProvider(NativeBarcodeProvider barcodeProvider) {
        // Removes the listener that subscribeToNativeBarcodeProvider registered.
        barcodeProvider.removeNativeBarcodeReceivedEventListener(nativeBarcodeReceivedEvent);
    }

}
