/*
 * Drives one wrapper scan through the states NotLoaded, Loading, Scanning and Finished, with each
 * transition method returning the next state object instead of changing the current one. Every
 * state carries the same WrapperScanContainer, which supplies the session client, image folder,
 * image parameters, result config and clean strategy. load prepares the image folder and launches
 * WrapperScanActivity. Scanning forwards each batch of results to the client and keeps them.
 * cancel or stop then report a final status through WrapperSessionProvider, and Finished can
 * delete the result files.
 */
package io.anyline2.wrapper

import android.content.Intent

import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultExtraInfo
import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline2.ScanResult
import io.anyline2.sdk.extension.convertToExportedScanResult
import io.anyline2.sdk.extension.deleteFiles

import java.io.File

/**
 * Each subclass overrides wrapperScanContainer in its primary constructor, so the container is
 * part of every data class's equals, hashCode and copy.
 */
internal sealed class WrapperScanContainerState(open val wrapperScanContainer: WrapperScanContainer) {

    data class NotLoaded constructor(override val wrapperScanContainer: WrapperScanContainer) :
        WrapperScanContainerState(wrapperScanContainer) {
        /**
         * Returns Loading as soon as the activity start is requested; it does not wait for the
         * activity to appear.
         */
        fun load(): Loading {
            val context = wrapperScanContainer.wrapperSessionClient.context

            // create wrapper folder if it doesn't exist
            wrapperScanContainer.imageContainer.saved?.path?.let { path ->
                val pathString = if (path.endsWith("/")) path else "$path/"
                File(pathString).apply {
                    // The result of mkdirs is ignored, so an existing folder or a failed creation
                    // both continue to the cleaning step.
                    mkdirs()
                    // if needed, delete all files
                    if (wrapperScanContainer.cleanStrategy == WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.CLEAN_FOLDER_ON_START_SCANNING) {
                        // Only regular files are deleted, and subfolders stay; listFiles returns
                        // null when the path is not a readable directory, and then nothing is
                        // deleted.
                        listFiles()?.forEach {
                            if (it.isFile) {
                                it.delete()
                            }
                        }
                    }
                }
            }

            // FLAG_ACTIVITY_NEW_TASK is needed because the client's context may not be an
            // Activity, and Android rejects startActivity from such a context without it.
            Intent(
                context,
                WrapperScanActivity::class.java
            ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .also { intent ->
                    context.startActivity(intent)
                }
            return Loading(wrapperScanContainer)
        }
    }

    /**
     * When the container is in this state, the wrapper scan activity is loading.
     * The container can change its state to scanning, when the activity is ready to scan.
     */
    data class Loading constructor(override val wrapperScanContainer: WrapperScanContainer) :
        WrapperScanContainerState(wrapperScanContainer) {

        /**
         * Responds to the current wrapper session with the given status
         * and moves the scan container to the finished state.
         *
         * @return the next state of the wrapper scan container.
         */
        fun cancel(
            status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus,
            message: String? = null
        ): Finished {
            WrapperSessionProvider.responseScanWithStatus(status, message)
            // The Finished state gets an empty list, and dispose is not called here, so cancelling
            // never deletes result files.
            return Finished(wrapperScanContainer, listOf())
        }

        /**
         * Starts the scanning state (showing the ScanView).
         */
        fun start(scanViewConfig: ScanViewConfiguration): Scanning {
            // Each Scanning instance starts with its own empty collectedResults.
            return Scanning(wrapperScanContainer, scanViewConfig)
        }
    }

    /**
     * When the container is in this state, the wrapper scan activity is loading and
     * scanning with a scanning configuration. The container can change its state to finished,
     * if the scan has finished.
     */
    data class Scanning constructor(
        override val wrapperScanContainer: WrapperScanContainer,
        private val scanViewConfig: ScanViewConfiguration
    ) : WrapperScanContainerState(wrapperScanContainer) {

        /**
         * Declared outside the constructor, so it is excluded from equals, hashCode and copy; a
         * copied Scanning starts empty.
         */
        private val collectedResults = mutableListOf<ExportedScanResult>()

        /**
         * Returns whether the current scanning state has finished or not
         */
        fun isCompleted(): Boolean {
            // either viewPluginComposite is set and scanning is finished after first result
            if (scanViewConfig.viewPluginCompositeConfig != null) {
                // A composite config always completes after the first result; otherwise completion
                // needs cancelOnResult to be exactly true, so a missing viewPluginConfig or
                // pluginConfig counts as not completed.
                return true
            }
            // OR viewPlugin is set and scanning is finished with PluginConfig cancelOnResult option
            return scanViewConfig.viewPluginConfig?.pluginConfig?.cancelOnResult == true
        }

        /**
         * Adds new results to the wrapper session, notifying the consumer client about it.
         *
         * @param scanResults list of result that were scanned by the anyline2 scan view.
         */
        fun onResults(scanResults: List<ScanResult>) {
            // The conversion is one to one, so size and order match scanResults; an empty list
            // still produces a response with no results.
            val exportedScanResults = scanResults.map {
                it.convertToExportedScanResult(
                    wrapperScanContainer.imageContainer,
                    wrapperScanContainer.imageParameters
                )
            }

            // Tells the client which kind of plugin produced the results: composite when a
            // composite config exists, otherwise a single view plugin.
            WrapperSessionScanResultExtraInfo().apply {
                this.viewPluginType =
                    if (scanViewConfig.viewPluginCompositeConfig != null) WrapperSessionScanResultExtraInfo.ViewPluginType.VIEW_PLUGIN_COMPOSITE
                    else WrapperSessionScanResultExtraInfo.ViewPluginType.VIEW_PLUGIN
            }.also { scanResultExtraInfo ->
                wrapperScanContainer.wrapperSessionClient.onScanResults(
                    WrapperSessionScanResultsResponse().apply {
                        scanResultConfig = wrapperScanContainer.wrapperSessionScanResultConfig
                        this.exportedScanResults = exportedScanResults
                        this.scanResultExtraInfo = scanResultExtraInfo
                    }
                )
            }
            // Results are kept only after the client has been notified; stop later hands this same
            // list to Finished.
            collectedResults.addAll(exportedScanResults)
        }

        /**
         * Only forwards the click with the session's result config; the state does not change.
         */
        fun onUIElementClicked(uiFeedbackElementConfig: UIFeedbackElementConfig) {
            wrapperScanContainer.wrapperSessionClient.onUIElementClicked(
                wrapperScanContainer.wrapperSessionScanResultConfig,
                uiFeedbackElementConfig
            )
        }

        /**
         * Call to stop the scanning state, when it has finished.
         *
         * @return the next state of the wrapper scan container.
         */
        fun stop(
            status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus,
            message: String? = null
        ): Finished {
            // For example, SCAN_ABORTED after two collected results is reported as SCAN_SUCCEEDED,
            // SCAN_ABORTED with none stays aborted, and other statuses pass unchanged.
            val finishScanStatus = if (status == WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED && collectedResults.isNotEmpty()) {
                // if status is ABORT, but results were scanned, consider as success
                WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_SUCCEEDED
            } else status

            WrapperSessionProvider.responseScanWithStatus(finishScanStatus, message)
            // dispose runs at once, so under DELETE_RESULT_FILES_ON_FINISH_SCANNING the files of
            // results already sent in onScanResults are gone when stop returns.
            return Finished(wrapperScanContainer, collectedResults).apply { dispose() }
        }
    }

    /**
     * When the container is in this state, the wrapper scan activity has finished,
     * a result may or may not have been selected.
     */
    data class Finished constructor(
        override val wrapperScanContainer: WrapperScanContainer,
        // Results, that are returned to the consumer client.
        private val exportedScanResultList: List<ExportedScanResult>
    ) :
        WrapperScanContainerState(wrapperScanContainer) {
        /**
         * Does nothing unless the clean strategy is DELETE_RESULT_FILES_ON_FINISH_SCANNING; for a
         * Finished state created by cancel, the list is empty.
         */
        fun dispose() {
            // if needed, delete all results after finished
            if (wrapperScanContainer.cleanStrategy == WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.DELETE_RESULT_FILES_ON_FINISH_SCANNING) {
                exportedScanResultList.forEach {
                    it.deleteFiles()
                }
            }
        }
    }
}
