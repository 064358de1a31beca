/*
 * Runs several scan view plugins, built from one composite config, as a single plugin, and passes
 * lifecycle calls, image providers and UI scaling on to every child. Each child's result comes
 * back through onPluginResult. That method stores the result, stops the child, and then acts on
 * processingMode. In PARALLEL it waits for the rest. In PARALLEL_FIRST_SCAN it reports at once and
 * stops every child. In SEQUENTIAL it starts the next child by index. Cutouts follow
 * cutoutVisibilityChangedEvent, which setUIChangeListener installs and which should be in place
 * before start.
 */
package io.anyline2.viewplugin

import io.anyline.plugin.config.BarcodeFormat
import io.anyline.plugin.config.ScanViewInitializationParameters
import io.anyline.plugin.config.ViewPluginCompositeConfig
import io.anyline2.Event
import io.anyline2.ScanResult
import io.anyline2.image.ImageProvider
import io.anyline2.image.NativeBarcodeProvider
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.sdk.extension.provideDefaultScanViewInitializationParameters
import io.anyline2.view.UIChangeListener
import io.anyline2.view.UIScaledSize
import org.json.JSONObject

class ViewPluginComposite : ViewPluginBase {

    /**
     * Children are kept in config order. SEQUENTIAL mode walks this list by index, and dispose
     * empties it.
     */
    private val plugins = arrayListOf<ScanViewPlugin>()
    /**
     * Results are kept in arrival order. start clears the list, and comparing its size with
     * plugins.size decides when the composite is complete.
     */
    private val pluginResults = arrayListOf<ScanResult>()
    /**
     * Position of the running child in SEQUENTIAL mode. start resets it to 0 and onPluginResult
     * advances it. The other modes leave it at 0.
     */
    var index = 0
        private set
    var processingMode: ViewPluginCompositeConfig.ProcessingMode
        private set
    private var id: String

    val children: List<ScanViewPlugin>
        get() = plugins

    /**
     * Builds the holder with the default initialization parameters and a null third argument, then
     * hands it to the holder constructor.
     */
    constructor(jsonConfig: JSONObject) : this(
        ScanViewConfigHolder.fromJsonObject(
            jsonConfig,
            provideDefaultScanViewInitializationParameters(),
            null
        )
    )

    constructor(
        jsonConfig: JSONObject,
        initializationParameters: ScanViewInitializationParameters
    ) : this(ScanViewConfigHolder.fromJsonObject(jsonConfig, initializationParameters, null))

    constructor(scanViewConfigHolder: ScanViewConfigHolder) : super(scanViewConfigHolder) {
        val viewPluginConfig = scanViewConfigHolder.scanViewConfig.viewPluginCompositeConfig
        // These two fields are assigned here as well as in configure because the compiler counts
        // only direct constructor assignments as initializing these non-null properties.
        id = viewPluginConfig.id
        processingMode = viewPluginConfig.processingMode
        configure(viewPluginConfig)
    }

    private fun configure(viewPluginConfig: ViewPluginCompositeConfig) {
        id = viewPluginConfig.id
        processingMode = viewPluginConfig.processingMode

        viewPluginConfig.viewPlugins?.forEach {
            // Each child cancels scanning once it has a result; the composite decides what runs next
            it.viewPluginConfig.pluginConfig.cancelOnResult = true
            // Every child shares the composite's scanViewConfigHolder but gets its own entry from
            // viewPlugins.
            val scanViewPlugin = ScanViewPlugin(scanViewConfigHolder, it.viewPluginConfig, null)
            scanViewPlugin.apply {
                // Results go through onPluginResult together with the child, so the composite can
                // stop that child. All other child events are raised again unchanged on the
                // composite's own events.
                resultReceived = Event {
                    onPluginResult(scanViewPlugin, it)
                }
                scanInfoReceived = Event {
                    notifyScanInfo(it)
                }
                runSkippedReceived = Event {
                    notifyRunSkipped(it)
                }
                errorReceived = Event {
                    notifyError(it)
                }
                visualFeedbackReceived = Event {
                    notifyVisualFeedback(it)
                }
            }
            plugins.add(scanViewPlugin)
        }


    }

    /**
     * If no listener is set on the composite, the child's event is dropped.
     */
    private fun notifyRunSkipped(json: JSONObject) {
        runSkippedReceived?.eventReceived(json)
    }

    private fun notifyError(json: JSONObject) {
        errorReceived?.eventReceived(json)
    }

    private fun notifyVisualFeedback(json: JSONObject) {
        visualFeedbackReceived?.eventReceived(json)
    }

    override fun children(): List<ScanViewPlugin> {
        return plugins
    }

    override fun getActiveScanViewPlugin(): List<ScanViewPlugin> =
        when (processingMode) {
            // Example: with children a, b and c, and a stored result from b, this returns [a, c].
            ViewPluginCompositeConfig.ProcessingMode.PARALLEL, ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN -> {
                // Plugins that already delivered a result are excluded
                val pluginsWithResults: List<String> = pluginResults.map { it.pluginId }
                plugins.filterNot { pluginsWithResults.contains(it.id()) }
            }
            // Returns only the child at index, or nothing once index has run past the list.
            ViewPluginCompositeConfig.ProcessingMode.SEQUENTIAL -> if (plugins.size > index) {
                listOf(plugins[index])
            } else {
                emptyList()
            }
        }

    override fun isScanPluginRunning(): Boolean {
            // Throws NoSuchElementException without child plugins, otherwise always true
            plugins.map { it.isScanPluginRunning }.first { true }
            return true
        }

    /**
     * True as soon as any one child reports that it has started.
     */
    override fun isStarted(): Boolean {
        return plugins.any { it.isStarted() }
    }

    override fun id(): String {
        return id
    }

    /**
     * Children are disposed before the list is cleared, so each one gets its own dispose call. The
     * composite's own event hooks are dropped first.
     */
    override fun dispose() {
        brightnessUpdatedEvent = null
        cutoutVisibilityChangedEvent = null
        resultBeepOrVibrateTriggeredEvent = null
        resultReceived = null
        plugins.forEach {
            it.dispose()
        }
        plugins.clear()
    }


    /**
     * Each child receives the same scaled size.
     */
    override fun notifyUIScaledSize(scaledSize: UIScaledSize) {
        plugins.forEach {
            it.notifyUIScaledSize(scaledSize)
        }
    }

    override fun pause() {
        plugins.forEach {
            it.pause()
        }
    }

    override fun resume() {
        plugins.forEach {
            it.resume()
        }
    }

    override fun setUIChangeListener(uiChangeListener: UIChangeListener?) {
        plugins.forEach {
            it.setUIChangeListener(uiChangeListener)
        }

        // The handler is chosen once, from processingMode. A later call replaces it, and a null
        // listener turns its cutout calls into no-ops.
        cutoutVisibilityChangedEvent = when (processingMode) {
            ViewPluginCompositeConfig.ProcessingMode.PARALLEL, ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN -> Event {
                hideInactiveCutouts(uiChangeListener, it)
            }
            ViewPluginCompositeConfig.ProcessingMode.SEQUENTIAL -> Event {
                updateSequentialCutout(uiChangeListener, it)
            }
        }
    }

    override fun start() {
        // Both counters are reset, so a restarted composite collects a fresh set of results from
        // the first child.
        pluginResults.clear()
        index = 0
        when (processingMode) {
            ViewPluginCompositeConfig.ProcessingMode.PARALLEL, ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN -> {
                // Start all plugins; each one is stopped once it delivers a result
                cutoutVisibilityChangedEvent?.eventReceived(getPendingPluginIds())
                plugins.forEach {
                    it.start()
                }
            }
            ViewPluginCompositeConfig.ProcessingMode.SEQUENTIAL -> {
                // Just start the current one and wait for its result.
                // The next one is started after that result.
                cutoutVisibilityChangedEvent?.eventReceived(listOf(plugins[index].id()))
                plugins[index].start()
            }
        }
    }

    /**
     * Stops every child, including those already stopped after their own result.
     */
    override fun stop() {
        plugins.forEach {
            it.stop()
        }
    }

    /**
     * Every child subscribes to the same provider, whether or not it is running.
     */
    override fun subscribeToImageProvider(imageProvider: ImageProvider) {
        plugins.forEach {
            it.subscribeToImageProvider(imageProvider)
        }
    }

    override fun subscribeToNativeBarcodeProvider(
            nativeBarcodeProvider: NativeBarcodeProvider,
            supportedFormats: List<BarcodeFormat>?
    ) {
        plugins.forEach {
            it.subscribeToNativeBarcodeProvider(nativeBarcodeProvider, supportedFormats)
        }
    }

    override fun unsubscribeFromImageProvider(imageProvider: ImageProvider) {
        plugins.forEach {
            it.unsubscribeFromImageProvider(imageProvider)
        }
    }

    override fun unsubscribeFromNativeBarcodeProvider(nativeBarcodeProvider: NativeBarcodeProvider) {
        plugins.forEach {
            it.unsubscribeFromNativeBarcodeProvider(nativeBarcodeProvider)
        }
    }

    /**
     * Example: at index 1 this hides the cutout of plugins[0], and when the list is non-empty it
     * shows plugins[1]. An empty list only hides the previous cutout.
     */
    private fun updateSequentialCutout(
            uiChangeListener: UIChangeListener?, activePluginIds: List<String>
    ) {
        if (index > 0) {
            uiChangeListener?.onCutoutVisibility(plugins[index - 1], false)
        }

        if (activePluginIds.isNotEmpty()) {
            uiChangeListener?.onCutoutVisibility(plugins[index], true)
        }
    }

    /**
     * A child's result arrives here through the Event set in configure.
     */
    private fun onPluginResult(scanViewPlugin: ScanViewPlugin, scanResult: ScanResult) {

        // Store the result
        pluginResults.add(scanResult)

        // Stop the caller in all processing modes!!!
        scanViewPlugin.stop()

        // Check if we can do something with the result.
        // If all results are there
        if (pluginResults.size == plugins.size) {
            // All Results are received
            cutoutVisibilityChangedEvent?.eventReceived(emptyList())
            // Send the results
            resultsReceived?.eventReceived(pluginResults)
        } else {
            // Example with three children in PARALLEL: the first result shrinks the pending ids to
            // two and hides that child's cutout. The third result takes the branch above instead.
            when (processingMode) {
                ViewPluginCompositeConfig.ProcessingMode.PARALLEL -> {
                    // Hide cutout
                    cutoutVisibilityChangedEvent?.eventReceived(getPendingPluginIds())

                    // Don't do anything else!
                }
                // With three children, the first result stops all of them and sends a list with
                // one item. The other children never report.
                ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN -> {
                    // Stop all plugins
                    stop()

                    cutoutVisibilityChangedEvent?.eventReceived(getPendingPluginIds())

                    // Send the composite result
                    resultsReceived?.eventReceived(pluginResults)
                }
                ViewPluginCompositeConfig.ProcessingMode.SEQUENTIAL -> {
                    // Start the next plugin
                    index += 1
                    // start sets both counters to zero, and each result here adds one to each. So
                    // index equals pluginResults.size, which the check above keeps below
                    // plugins.size.
                    cutoutVisibilityChangedEvent?.eventReceived(listOf(plugins[index].id()))
                    plugins[index].start()
                }
            }
        }
    }

    private fun notifyScanInfo(jsonObject: JSONObject) {
        scanInfoReceived?.eventReceived(jsonObject)
    }

    /**
     * Example: with children a, b and c and activePlugins [a, c], only b's cutout is hidden.
     * Cutouts are only ever hidden here, never shown again.
     */
    private fun hideInactiveCutouts(
            uiChangeListener: UIChangeListener?, activePlugins: List<String>
    ) {
        val allPluginIds = plugins.map { it.id() }
        val inactivePlugins = allPluginIds.filterNot { activePlugins.contains(it) }
        inactivePlugins.forEach { inactivePluginId ->
            plugins.filter { inactivePluginId == it.id() }.forEach {
                uiChangeListener?.onCutoutVisibility(it, false)
            }
        }
    }

    /**
     * Returns the child ids in config order, minus those with a stored result, matched by
     * pluginId.
     */
    private fun getPendingPluginIds(): List<String> {
        val pluginsWithResults: List<String> = pluginResults.map { it.pluginId }
        return plugins.map { it.id() }.filterNot { pluginsWithResults.contains(it) }
    }
}
