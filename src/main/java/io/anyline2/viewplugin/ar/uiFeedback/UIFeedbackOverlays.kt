/*
 * Keeps a set of UI feedback overlay views, one slot per configured element, in sync with scanner
 * events and shows them in the container layout. The constructor builds the views for elements
 * that have no overlay source. Elements whose overlay source is the cutout get their views later,
 * when a visible cutout rectangle is posted. Scan-info and run-skipped JSON payloads are matched
 * against each element's triggers to swap attributes or content. Between start and stop, a timer
 * hides views that report they should be removed. Each batch of work collects messages in a fresh
 * reporter and sends its JSON to the info event only when the reporter produces one.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline2.Event
import io.anyline2.model.ALRect
import io.anyline2.model.ALSquare
import io.anyline2.view.CutoutRect
import io.anyline2.view.UIFeedbackOverlayContainerView
import io.anyline2.viewplugin.ar.BaseVisibleOverlay
import io.anyline2.viewplugin.ar.OverlayReference
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class UIFeedbackOverlays(
    private val context: Context,
    private val layout: UIFeedbackOverlayContainerView,
    uiFeedbackConfigHolder: UIFeedbackConfigHolder,
    private val uiFeedbackClickEvent: Event<UIFeedbackOverlayViewElementEventContent>,
    uiFeedbackInfoReceivedEvent: Event<JSONObject>?
) {
    /**
     * Handler on the main looper; cutout changes, hiding and removal are posted here so that view
     * changes happen on the UI thread.
     */
    protected val uiHandler = Handler(Looper.getMainLooper())
    /**
     * overlayView stays null until a view exists for the element, and is set back to null when the
     * views are removed from the layout.
     */
    data class ElementConfigOverlayPair(val configElement: UIFeedbackElementConfig, var overlayView: UIFeedbackOverlayView?)
    /**
     * Keeps the config order, so an index into this list also identifies the element;
     * updateCutoutOverlays relies on that when it stores newly created views.
     */
    private val elementOverlayPairs = uiFeedbackConfigHolder.elementList.map { ElementConfigOverlayPair(it, null) }.toMutableList()

    /**
     * Used both as the first delay and as the period of the hiding timer, so expired views are
     * hidden about one second after they expire.
     */
    val clearTimeoutMills: Long
        get() = 1000L
    private var clearTimerTask: TimerTask? = null
    private var clearTimer: Timer? = null
    private var started = false

    init {

        // Elements that do have an overlay config get no view here; for the cutout source,
        // updateCutoutOverlays creates one on the first visible cutout change. The views made here
        // are given no visible overlay.
        val reporter = UIFeedbackOverlayInfoReporter()
        elementOverlayPairs.forEach {
            if (it.configElement.overlay == null) {
                it.overlayView = UIFeedbackOverlayView(
                    context,
                    null,
                    it.configElement,
                    reporter
                )
            }
        }
        reporter.toJson()?.let {
            uiFeedbackInfoReceivedEvent?.eventReceived(it)
        }
    }

    val isStarted: Boolean
        get() = started

    companion object {
        /**
         * Only hides the views through their holders; they stay in the layout and in the list, so
         * a later content update can show them again.
         */
        private fun hideExpiredOverlays(overlays: UIFeedbackOverlays) {
            overlays.elementOverlayPairs.forEach {
                it.overlayView?.let { overlayView ->
                    if (overlayView.shouldBeRemoved()) {
                        overlayView.overlayViewHolder?.setVisibility(false)
                    }
                }
            }
        }

        /**
         * Detaches every view from the layout and clears every slot. Only cutout-sourced slots get
         * a new view later, through updateCutoutOverlays.
         */
        private fun removeOverlayViews(overlays: UIFeedbackOverlays) {
            overlays.elementOverlayPairs.forEach {
                it.overlayView?.overlayViewHolder?.view?.let { view ->
                    overlays.layout.removeView(view)
                }
                it.overlayView = null
            }
        }

        /**
         * Runs on the main thread through postCutoutChange, and sends one info event for
         * everything the update reported.
         */
        private fun reportCutoutChange(overlays: UIFeedbackOverlays, visibility: Boolean, cutoutRect: CutoutRect?, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
            val reporter = UIFeedbackOverlayInfoReporter()
            overlays.updateCutoutOverlays(visibility, cutoutRect, reporter)
            reporter.toJson()?.let {
                uiFeedbackInfoReceivedEvent?.eventReceived(it)
            }
        }

        /**
         * Sends the clicked view together with its element config to the click event given to the
         * constructor.
         */
        private fun onOverlayClicked(overlays: UIFeedbackOverlays, pair: ElementConfigOverlayPair, view: View) {
            overlays.uiFeedbackClickEvent.eventReceived(
                UIFeedbackOverlayViewElementEventContent(view, pair.configElement)
            )
        }
    }

    /**
     * Does nothing before start or after stop; otherwise the update is queued on the main thread
     * instead of running on the caller's thread.
     */
    fun postCutoutChange(visibility: Boolean, cutoutRect: CutoutRect?, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
        if (isStarted) {
            uiHandler.post {
                reportCutoutChange(this, visibility, cutoutRect, uiFeedbackInfoReceivedEvent)
            }
        }
    }

    /**
     * Unlike the cutout path, trigger handling runs straight away on the calling thread, with no
     * post to the handler.
     */
    fun postRunSkipped(runSkippedJson: JSONObject, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
        if (isStarted) {
            val reporter = UIFeedbackOverlayInfoReporter()
            handleRunSkipped(runSkippedJson, reporter)
            reporter.toJson()?.let {
                uiFeedbackInfoReceivedEvent?.eventReceived(it)
            }
        }
    }

    fun postScanInfo(scanInfoJson: JSONObject, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
        if (isStarted) {
            val reporter = UIFeedbackOverlayInfoReporter()
            handleScanInfo(scanInfoJson, reporter)
            reporter.toJson()?.let {
                uiFeedbackInfoReceivedEvent?.eventReceived(it)
            }
        }
    }

    /**
     * Called from the Timer thread, so the hiding is handed over to the main thread.
     */
    fun removeExpired() {
        uiHandler.post {
            hideExpiredOverlays(this)
        }
    }

    fun resetOverlay() {
        uiHandler.post {
            removeOverlayViews(this)
        }
    }

    /**
     * The guard keeps a second start from scheduling another timer; each first start after a stop
     * creates a new Timer.
     */
    fun start() {
        if (!started) {
            // periodically hides overlays that should no longer be shown
            clearTimerTask = object : TimerTask() {
                override fun run() {
                    removeExpired()
                }
            }
            // With 1000 ms, the first check runs one second after start and then once per second.
            clearTimer = Timer().also { it.scheduleAtFixedRate(clearTimerTask, clearTimeoutMills, clearTimeoutMills) }
        }
        started = true
    }

    /**
     * Removes all views first, then cancels the periodic task so that no further hide passes run.
     */
    fun stop() {
        if (started) {
            resetOverlay()
            clearTimerTask?.cancel()
            clearTimer?.cancel()
            clearTimer = null
        }
        started = false
    }

    /**
     * A trigger fires only when both the payload's "name" and "value" strings equal the trigger's
     * expected pair; a missing key reads as "". Every matching trigger of every element is applied
     * in list order. The info message is reported even when the element has no view yet.
     */
    private fun handleScanInfo(json: JSONObject, reporter: UIFeedbackOverlayInfoReporter) {
        val messagePrefix = "ScanInfo triggered for element "
        elementOverlayPairs.forEach { pair ->
            if (pair.configElement.trigger?.scanInfo != null) {
                pair.configElement.trigger.scanInfo.forEach { scanInfoTrigger ->
                    if ((json.optString("name", "") == scanInfoTrigger.`when`.varNameEquals) && (json.optString("value", "") == scanInfoTrigger.`when`.varValueEquals)) {
                        reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "$messagePrefix${pair.configElement.id ?: "{undefined}"}."))
                        val trigger = scanInfoTrigger.`when`
                        pair.overlayView?.let { view ->
                            when (trigger.applyDefaultAttributes) {
                                true -> {
                                    pair.configElement.defaultAttributes?.let { attr ->
                                        view.updateAttributes(context, attr, reporter)
                                    }
                                }
                                false -> trigger.applyAttributesInstead?.let { attr ->
                                    view.updateAttributes(context, attr, reporter)
                                }
                            }
                            when (trigger.applyDefaultContent) {
                                true -> {
                                    pair.configElement.defaultContent?.let { content ->
                                        if (view.updateContent(context, content, reporter)) {
                                            view.overlayViewHolder?.let { holder ->
                                                layout.requestOverlayViewPositioning(view, holder)
                                            }
                                        }
                                    }
                                }
                                false -> trigger.applyContentInstead?.let { content ->
                                    if (view.updateContent(context, content, reporter)) {
                                        view.overlayViewHolder?.let { holder ->
                                            layout.requestOverlayViewPositioning(view, holder)
                                        }
                                    }
                                }
                                // For content, unlike attributes, a null flag ends processing with
                                // an exception.
                                null -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as handleScanInfo, but matched on the integer "code". A missing code reads as 0,
     * so a payload without a code fires every trigger whose codeEquals is 0.
     */
    private fun handleRunSkipped(json: JSONObject, reporter: UIFeedbackOverlayInfoReporter) {
        val messagePrefix = "RunSkipped triggered for element "
        elementOverlayPairs.forEach { pair ->
            if (pair.configElement.trigger?.runSkipped != null) {
                pair.configElement.trigger.runSkipped.forEach { runSkippedTrigger ->
                    if (json.optInt("code", 0) == runSkippedTrigger.`when`.codeEquals) {
                        reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "$messagePrefix${pair.configElement.id ?: "{undefined}"}."))
                        val trigger = runSkippedTrigger.`when`
                        pair.overlayView?.let { view ->
                            when (trigger.applyDefaultAttributes) {
                                true -> {
                                    pair.configElement.defaultAttributes?.let { attr ->
                                        view.updateAttributes(context, attr, reporter)
                                    }
                                }
                                false -> trigger.applyAttributesInstead?.let { attr ->
                                    view.updateAttributes(context, attr, reporter)
                                }
                            }
                            when (trigger.applyDefaultContent) {
                                true -> {
                                    pair.configElement.defaultContent?.let { content ->
                                        if (view.updateContent(context, content, reporter)) {
                                            view.overlayViewHolder?.let { holder ->
                                                layout.requestOverlayViewPositioning(view, holder)
                                            }
                                        }
                                    }
                                }
                                false -> trigger.applyContentInstead?.let { content ->
                                    if (view.updateContent(context, content, reporter)) {
                                        view.overlayViewHolder?.let { holder ->
                                            layout.requestOverlayViewPositioning(view, holder)
                                        }
                                    }
                                }
                                null -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles only cutout-sourced elements, and only when visibility is true and a rectangle is
     * given; a hidden cutout or a null rectangle changes nothing here.
     */
    private fun updateCutoutOverlays(visibility: Boolean, cutoutRect: CutoutRect?, reporter: UIFeedbackOverlayInfoReporter) {
        for (i in elementOverlayPairs.indices) {
            val pair = elementOverlayPairs[i]
            if (pair.configElement.overlay?.source == OverlayConfig.OverlaySource.CUTOUT) {
                if (visibility) {
                    cutoutRect?.let {
                        // The overlay coordinates come from the cutout's rectangle on the visible
                        // view.
                        val square = ALSquare(ALRect(it.rectOnVisibleView))
                        pair.overlayView?.let { view ->
                            view.visibleOverlay?.coordinates = square
                            view.overlayViewHolder?.let { holder ->
                                view.lastContent?.let { content ->
                                    view.updateContent(context, content, reporter)
                                }
                                layout.requestOverlayViewPositioning(view, holder)
                                // Makes the block return a non-null value when a holder exists, so
                                // the run branch below creates a replacement view only when there
                                // was no view or no holder.
                                Unit
                            }
                        } ?: run {
                            // A new view is anchored to the visible view at the cutout square and
                            // named by the element id.
                            val newView = UIFeedbackOverlayView(context, BaseVisibleOverlay(pair.configElement.id, square, OverlayReference.VisibleView), pair.configElement, reporter)
                            // Written through the index; pair is the same list object, so the
                            // click listener below sees the new view too.
                            elementOverlayPairs[i].overlayView = newView
                            newView.overlayViewHolder?.let { holder ->
                                if (pair.configElement.clickable) {
                                    holder.view?.setOnClickListener { clickedView ->
                                        onOverlayClicked(
                                            this,
                                            pair,
                                            clickedView
                                        )
                                    }
                                }
                                // The view has to be in the layout before the layout is asked to
                                // position it.
                                layout.addView(holder.view)
                                layout.requestOverlayViewPositioning(newView, holder)
                            }
                        }
                    }
                }
            }
        }
    }
}
