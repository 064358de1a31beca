/*
 * Holds the outcome of a wrapper session scan as three optional parts: the scan result
 * configuration, extra info and the list of exported results, each mapped by Moshi's @Json to a
 * JSON key of the same name. The object is a plain mutable bean. Setters store what they are given
 * and getters hand it back. equals, hashCode and toString all read the same three fields, so a
 * field added here has to be added to all three to keep them consistent.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;
import io.anyline.plugin.result.ExportedScanResult;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Response object holding exported scan results.
 */
public class WrapperSessionScanResultsResponse implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a stream and rejects the
     * stream on a mismatch, so changing it stops previously serialized responses from being read.
     */
    private static final long serialVersionUID = 7046387556439764542L;
    /**
     * Scan result configuration associated with the returned scan results.
     * 
     */
    @Json(name = "scanResultConfig")
    @Valid
    @Nullable
    private WrapperSessionScanResultConfig scanResultConfig;
    /**
     * Scan result extra info.
     * 
     */
    @Json(name = "scanResultExtraInfo")
    @Valid
    @Nullable
    private WrapperSessionScanResultExtraInfo scanResultExtraInfo;
    /**
     * The exported scan results.
     * 
     */
    @Json(name = "exportedScanResults")
    @Valid
    @Nullable
    private List<ExportedScanResult> exportedScanResults;

    /**
     * Two responses are equal when each pair of fields is the same reference, both null, or equal
     * by the field's own equals. Because of instanceof, a subclass instance can also compare
     * equal, and a null argument yields false.
     */
    @Override
    public boolean equals(final Object other) {
        if (other == (this)) {
            return true;
        }
        if ((other instanceof WrapperSessionScanResultsResponse) == false) {
            return false;
        }
        final WrapperSessionScanResultsResponse rhs = ((WrapperSessionScanResultsResponse) other);
        // The checks run in the order exportedScanResults, extra info, config and stop at the
        // first mismatch, so comparing two large result lists is the main cost.
        return (((this.exportedScanResults == rhs.exportedScanResults)
                || ((this.exportedScanResults != null) && this.exportedScanResults.equals(rhs.exportedScanResults)))
                && ((this.scanResultExtraInfo == rhs.scanResultExtraInfo)
                        || ((this.scanResultExtraInfo != null)
                                && this.scanResultExtraInfo.equals(rhs.scanResultExtraInfo)))
                && ((this.scanResultConfig == rhs.scanResultConfig) || ((this.scanResultConfig != null)
                        && this.scanResultConfig.equals(rhs.scanResultConfig))));
    }

    /**
     * The exported scan results.
     * 
     * @return The exportedScanResults
     */
    public List<ExportedScanResult> getExportedScanResults() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object,
        // in equals and in hashCode.
        return exportedScanResults;
    }

    /**
     * Scan result configuration associated with the returned scan results.
     * 
     * @return The scanResultConfig
     */
    public WrapperSessionScanResultConfig getScanResultConfig() {
        return scanResultConfig;
    }

    /**
     * Scan result extra info.
     * 
     * @return The scanResultExtraInfo
     */
    public WrapperSessionScanResultExtraInfo getScanResultExtraInfo() {
        return scanResultExtraInfo;
    }

    /**
     * Folds the three fields with the usual 31 multiplier and counts null as 0; with all fields
     * null the result goes 1 → 31 → 961 → 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.exportedScanResults == null) ? 0 : this.exportedScanResults.hashCode()));
        result = ((result * 31) + ((this.scanResultExtraInfo == null) ? 0 : this.scanResultExtraInfo.hashCode()));
        result = ((result * 31) + ((this.scanResultConfig == null) ? 0 : this.scanResultConfig.hashCode()));
        return result;
    }

    /**
     * The exported scan results.
     * 
     * @param exportedScanResults
     *            The exportedScanResults
     */
    public void setExportedScanResults(final List<ExportedScanResult> exportedScanResults) {
        // Keeps the caller's list reference as is; if a caller changes that list later, the hash
        // of a response already placed in a hash-based collection changes too.
        this.exportedScanResults = exportedScanResults;
    }

    /**
     * Scan result configuration associated with the returned scan results.
     * 
     * @param scanResultConfig
     *            The scanResultConfig
     */
    public void setScanResultConfig(final WrapperSessionScanResultConfig scanResultConfig) {
        this.scanResultConfig = scanResultConfig;
    }

    /**
     * Scan result extra info.
     * 
     * @param scanResultExtraInfo
     *            The scanResultExtraInfo
     */
    public void setScanResultExtraInfo(final WrapperSessionScanResultExtraInfo scanResultExtraInfo) {
        this.scanResultExtraInfo = scanResultExtraInfo;
    }

    /**
     * Output starts with the class name from ToStringHelper, '@' and the identity hash in hex, so
     * two equal responses still print differently; null fields print as "<null>".
     */
    @Override
    public String toString() {
        final Class<WrapperSessionScanResultsResponse> type = WrapperSessionScanResultsResponse.class;
        final StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(type, sb, '@').append(Integer.toHexString(System.identityHashCode(this)))
                .append("[scanResultConfig=");
        sb.append((this.scanResultConfig == null) ? "<null>" : this.scanResultConfig);
        sb.append(",scanResultExtraInfo=");
        sb.append((this.scanResultExtraInfo == null) ? "<null>" : this.scanResultExtraInfo);
        sb.append(",exportedScanResults=");
        // A null list is swapped for "<null>" before the call. If appendValue returns ',',
        // BracketCloser.replaceLastChar is called with ']'; otherwise ']' is appended directly.
        if (ValueAppender.appendValue(sb, (this.exportedScanResults != null) ? this.exportedScanResults : "<null>",
                ',', 1) == ',') {
            BracketCloser.replaceLastChar(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
