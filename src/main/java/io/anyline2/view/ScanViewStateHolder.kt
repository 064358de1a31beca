/*
 * Takes a snapshot of a view plugin's event properties and its started flag so they can be put
 * back later. saveState stores each non-null event in a typed holder tagged with the plugin id.
 * restoreState later writes the stored events back onto a plugin with the same id, then starts the
 * scan view if the saved plugin had been started. After the snapshot, the holders keep the Event
 * objects that were assigned at save time.
 */
package io.anyline2.view

import io.anyline2.Event
import io.anyline2.ScanResult
import io.anyline2.viewplugin.ViewPluginBase
import org.json.JSONObject

/**
 * Stores the events of a view plugin and whether it was started, so they can be restored later on.
 */
class ScanViewStateHolder private constructor(viewPluginBase: ViewPluginBase?) {
    /**
     * Holds one holder for each event property that was non-null at save time, in the order init
     * adds them; restoreState replays them in that same order.
     */
    private val eventStateHolders: ArrayList<EventStateHolder<*>> = ArrayList()
    /**
     * Read once during construction; a null plugin counts as not started.
     */
    private val started: Boolean = viewPluginBase?.isStarted() ?: false

    /**
     * Null properties are skipped, so restoreState leaves the matching properties of the target
     * plugin unchanged rather than clearing them.
     */
    init {
        viewPluginBase?.let {
            if (it.errorReceived != null) {
                eventStateHolders.add(EventStateHolder.ErrorReceivedEventStateHolder(it))
            }
            if (it.visualFeedbackReceived != null) {
                eventStateHolders.add(EventStateHolder.VisualFeedbackEventStateHolder(it))
            }
            if (it.scanInfoReceived != null) {
                eventStateHolders.add(EventStateHolder.ScanInfoEventStateHolder(it))
            }
            if (it.runSkippedReceived != null) {
                eventStateHolders.add(EventStateHolder.RunSkippedEventStateHolder(it))
            }
            if (it.resultReceived != null) {
                eventStateHolders.add(EventStateHolder.ResultReceivedEventStateHolder(it))
            }
            if (it.resultsReceived != null) {
                eventStateHolders.add(EventStateHolder.ResultsReceivedEventStateHolder(it))
            }
            if (it.uiFeedbackInfoReceived != null) {
                eventStateHolders.add(EventStateHolder.UIFeedbackInfoEventStateHolder(it))
            }
        }
    }

    /**
     * @param scanView which started the scan
     * @param viewPluginBase view plugin which holds the events
     */
    fun restoreState(scanView: ScanView, viewPluginBase: ViewPluginBase) {
        // Holders are matched by the id captured at save time, so a plugin with a different id
        // gets no events, but the start check below still runs.
        eventStateHolders.forEach { holder ->
            if (holder.viewPluginId == viewPluginBase.id()) {
                holder.restoreEventState(viewPluginBase)
            }
        }
        // Runs only after the events are reassigned, so the restarted scan reports through the
        // restored events.
        if (started) {
            scanView.start()
        }
    }

    /**
     * State object for the different event types of a view plugin, such as errors and results.
     */
    sealed class EventStateHolder<T>(val viewPluginId: String, var viewPluginEvent: Event<T>?) {

        /**
         * Each subclass assigns its stored event back to the one property it was created from.
         */
        abstract fun restoreEventState(viewPluginBase: ViewPluginBase)

        /**
         * The constructor reads the id and the current event from the plugin being saved; the
         * plugin used for restoring can be a different instance that has the same id.
         */
        class ErrorReceivedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(viewPluginBase.id(), viewPluginBase.errorReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.errorReceived = this.viewPluginEvent
            }
        }

        class ResultReceivedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<ScanResult>(viewPluginBase.id(), viewPluginBase.resultReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.resultReceived = this.viewPluginEvent
            }
        }

        class ResultsReceivedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<List<ScanResult>>(viewPluginBase.id(), viewPluginBase.resultsReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.resultsReceived = this.viewPluginEvent
            }
        }

        class RunSkippedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(viewPluginBase.id(), viewPluginBase.runSkippedReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.runSkippedReceived = this.viewPluginEvent
            }
        }

        class ScanInfoEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(viewPluginBase.id(), viewPluginBase.scanInfoReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.scanInfoReceived = this.viewPluginEvent
            }
        }

        class UIFeedbackInfoEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(viewPluginBase.id(), viewPluginBase.uiFeedbackInfoReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.uiFeedbackInfoReceived = this.viewPluginEvent
            }
        }

        class VisualFeedbackEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(viewPluginBase.id(), viewPluginBase.visualFeedbackReceived) {
            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.visualFeedbackReceived = this.viewPluginEvent
            }
        }
    }

    /**
     * Because the constructor is private, saveState is the only way to create a holder, so each
     * holder is built from a plugin at the moment of saving.
     */
    companion object {
        /**
         * Saves the last events of the given {@link ViewPluginBase} and whether it was started.
         * @param viewPluginBase view plugin whose events should be saved
         * @return {@link ScanViewStateHolder}
         */
        @JvmStatic
        fun saveState(viewPluginBase: ViewPluginBase): ScanViewStateHolder {
            return ScanViewStateHolder(viewPluginBase)
        }
    }
}
