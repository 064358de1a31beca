/*
 * Defines the two outcomes a scanner reports to its listener: a failure, or a list of results.
 */
package com.galdebex.libs.scanner.core.callbacks

import com.galdebex.libs.scanner.core.model.ScanResult

interface ArScannerCallback {

    /**
     * When something went wrong.
     */
    fun onScanError()


    /**
     * Will be called, when success.
     */
    fun onScanResults(scanResults: List<ScanResult>)
}
