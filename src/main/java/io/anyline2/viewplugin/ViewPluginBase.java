/*
 * Abstract base for view plugins. It holds the scan view config and the public and protected Event
 * fields that subclasses raise for errors, feedback, scan info and results, and it owns a
 * SoundUtil that plays a beep asset. The constructor loads the beep before any subclass code runs.
 * dispose clears every event and releases the sound pool, after which playBeepSound does nothing.
 * Subclasses supply the lifecycle (start, stop, pause, resume), the subscription to image and
 * native barcode providers, and the list of active child plugins.
 */
package io.anyline2.viewplugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.di.SoundUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.sdk.ScanViewConfigHolder;
import io.anyline2.util.SoundUtil;
import io.anyline2.view.UIChangeListener;
import io.anyline2.view.UIChangeSizeNotifier;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public abstract class ViewPluginBase implements UIChangeSizeNotifier {

    protected final ScanViewConfigHolder scanViewConfigHolder;

    public Event<JSONObject> errorReceived;
    public Event<JSONObject> visualFeedbackReceived;
    public Event<JSONObject> scanInfoReceived;
    public Event<JSONObject> runSkippedReceived;
    public Event<ScanResult> resultReceived;
    public Event<List<ScanResult>> resultsReceived;
    public Event<JSONObject> uiFeedbackInfoReceived;
    /**
     * Declared with a raw Event type, so it carries no typed payload.
     */
    protected Event resultBeepOrVibrateTriggeredEvent;
    protected Event<Integer> brightnessUpdatedEvent;
    protected Event<List<String>> cutoutVisibilityChangedEvent;

    protected static final String SOUND_BEEP = "anyline/sounds/beep.wav";

    private SoundUtil soundUtil;

    protected ViewPluginBase(ScanViewConfigHolder scanViewConfigHolder) {
        this.scanViewConfigHolder = scanViewConfigHolder;
        soundUtil = SoundUtilProvider.INSTANCE.provideSoundUtil();
        // A missing or unreadable beep asset makes construction fail with an unchecked
        // IllegalArgumentException, so no plugin exists without its sound loaded.
        try {
            soundUtil.loadSoundFromAssets(SOUND_BEEP);
        } catch (IOException e) {
            throw new IllegalArgumentException("Sound file (" + SOUND_BEEP + ")" + "could not be opened or does not exist.");
        }
    }

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract boolean isStarted();

    /**
     * Nulls every event field, so a subscriber that reads an event after dispose gets null rather
     * than the old Event.
     */
    public void dispose() {
        errorReceived = null;
        visualFeedbackReceived = null;
        scanInfoReceived = null;
        runSkippedReceived = null;
        resultReceived = null;
        resultsReceived = null;
        uiFeedbackInfoReceived = null;
        resultBeepOrVibrateTriggeredEvent = null;
        brightnessUpdatedEvent = null;
        cutoutVisibilityChangedEvent = null;
        // A second dispose call finds soundUtil already null and skips the release.
        if (soundUtil != null)
            soundUtil.releaseSoundPool();
        soundUtil = null;
    }

    public abstract void setUIChangeListener(UIChangeListener uiChangeListener);

    public abstract void subscribeToImageProvider(ImageProvider imageProvider);

    public abstract void unsubscribeFromImageProvider(ImageProvider imageProvider);

    public abstract void subscribeToNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider, List<BarcodeFormat> allowBarcodeFormats);

    public abstract void unsubscribeFromNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider);

    public abstract boolean isScanPluginRunning();

    public abstract List<ScanViewPlugin> getActiveScanViewPlugin();

    public ScanViewPlugin getFirstActiveScanViewPlugin() {
        List<ScanViewPlugin> activePlugins = getActiveScanViewPlugin();
        // Returns null instead of throwing when no plugin is active. A null list from the subclass
        // would throw here.
        return !activePlugins.isEmpty() ? activePlugins.get(0) : null;
    }

    public abstract List<ScanViewPlugin> children();

    public abstract String id();

    public void playBeepSound() {
        // After dispose, soundUtil is null and this call is a silent no-op.
        if (soundUtil != null)
            soundUtil.playSound(SOUND_BEEP);
    }

    public void vibrate() {
        Context context = ContextProvider.getInstance();
        // A missing VIBRATE permission (PERMISSION_DENIED) throws rather than being ignored.
        if (context.getPackageManager().checkPermission(Manifest.permission.VIBRATE, context.getPackageName()) == PackageManager.PERMISSION_DENIED) {
            throw new RuntimeException("Vibrate on result enabled, but vibrate permission missing. Add permission <uses-permission android:name=\"android.permission.VIBRATE\"/>");
        }

        Vibrator vibrator = ((Vibrator) context.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        // Devices without vibration hardware skip it. Otherwise the device vibrates for 200
        // milliseconds.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }
}
