/*
 * Declares reporting of corrected scan results for a stored blob, optionally with a license key,
 * plus a Factory that holds one shared implementation which can be swapped out.
 */
package io.anyline2;

import java.util.Map;

/**
 * Used to report corrected results.
 */
public interface CorrectedResultReporting {
    /**
     * Reports the corrected results.
     *
     * @param blobId            The blob id of the scan result that must be corrected.
     * @param correctedResults  A key -> value map of misidentified results.
     * @param licenseKey        License key.
     * @throws IllegalArgumentException In case of invalid/missing parameters.
     * @return Returns the result of the report.
     */
    String reportCorrectedResult(String blobId, Map<String, String> correctedResults, String licenseKey)
            throws IllegalArgumentException;

    /**
     * Reports the corrected results.
     *
     * @param blobId The blob id of the scan result that must be corrected.
     * @param correctedResults A key -> value map of misidentified results.
     * @throws IllegalArgumentException In case of invalid/missing parameters.
     * @return Returns the result of the report.
     */
    String reportCorrectedResult(String blobId, Map<String, String> correctedResults)
            throws IllegalArgumentException;

    /**
     * Holds the process-wide instance returned to callers; setInstance lets another implementation
     * replace the default.
     */
    class Factory {
        private static CorrectedResultReporting instance;
        public static CorrectedResultReporting getInstance() {
            // Created lazily on the first request, which also initializes
            // CorrectedResultReportingImpl and so loads its native libraries.
            if (instance == null) {
                instance = new CorrectedResultReportingImpl();
            }
            return instance;
        }

        /**
         * Passing null clears the instance, so the next getInstance call builds a fresh default.
         */
        public static void setInstance(CorrectedResultReporting instance) {
            Factory.instance = instance;
        }
    }
}
