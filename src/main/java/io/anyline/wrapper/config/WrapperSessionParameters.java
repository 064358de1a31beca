/*
 * Bundles every payload a wrapper session message can carry (SDK initialization request and
 * response, scan start and stop requests, scan results, scan response, scan view config options,
 * UCR report request and response, and the export-cached-events response) into one Moshi-mapped
 * object. Each field is bound to the JSON key in its @Json annotation and may be null on its own,
 * and nothing here requires that exactly one is set. Accessors are plain field reads and writes
 * without checks. toString, equals and hashCode each walk all ten fields, so a new field must be
 * added to all three, plus a getter and setter, to stay consistent.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionParameters implements Serializable
{

    @Json(name = "sdkInitializationRequest")
    @Nullable
    @Valid
    private WrapperSessionSdkInitializationRequest sdkInitializationRequest;
    @Json(name = "sdkInitializationResponse")
    @Nullable
    @Valid
    private WrapperSessionSdkInitializationResponse sdkInitializationResponse;
    @Json(name = "scanStartRequest")
    @Nullable
    @Valid
    private WrapperSessionScanStartRequest scanStartRequest;
    @Json(name = "scanStopRequest")
    @Nullable
    @Valid
    private WrapperSessionScanStopRequest scanStopRequest;
    @Json(name = "scanResultsResponse")
    @Nullable
    @Valid
    private WrapperSessionScanResultsResponse scanResultsResponse;
    @Json(name = "scanResponse")
    @Nullable
    @Valid
    private WrapperSessionScanResponse scanResponse;
    @Json(name = "scanViewConfigOptions")
    @Nullable
    @Valid
    private WrapperSessionScanViewConfigOptions scanViewConfigOptions;
    @Json(name = "ucrReportRequest")
    @Nullable
    @Valid
    private WrapperSessionUCRReportRequest ucrReportRequest;
    @Json(name = "ucrReportResponse")
    @Nullable
    @Valid
    private WrapperSessionUCRReportResponse ucrReportResponse;
    /**
     * Holds the export result type defined alongside, with its status enum and fail or succeed
     * payloads.
     */
    @Json(name = "exportCachedEventsResponse")
    @Nullable
    @Valid
    private WrapperSessionExportCachedEventsResponse exportCachedEventsResponse;
    /**
     * Fixed so that the Java serialized form keeps the same identity while the field set is
     * unchanged.
     */
    private final static long serialVersionUID = 4917186397685787199L;

    /**
     * Getters return the stored reference as is, and setters replace it without validation;
     * passing null clears that payload, which toString then shows as <null> and hashCode counts as
     * 0.
     */
    public WrapperSessionSdkInitializationRequest getSdkInitializationRequest() {
        return sdkInitializationRequest;
    }

    public void setSdkInitializationRequest(WrapperSessionSdkInitializationRequest sdkInitializationRequest) {
        this.sdkInitializationRequest = sdkInitializationRequest;
    }

    public WrapperSessionSdkInitializationResponse getSdkInitializationResponse() {
        return sdkInitializationResponse;
    }

    public void setSdkInitializationResponse(WrapperSessionSdkInitializationResponse sdkInitializationResponse) {
        this.sdkInitializationResponse = sdkInitializationResponse;
    }

    public WrapperSessionScanStartRequest getScanStartRequest() {
        return scanStartRequest;
    }

    public void setScanStartRequest(WrapperSessionScanStartRequest scanStartRequest) {
        this.scanStartRequest = scanStartRequest;
    }

    public WrapperSessionScanStopRequest getScanStopRequest() {
        return scanStopRequest;
    }

    public void setScanStopRequest(WrapperSessionScanStopRequest scanStopRequest) {
        this.scanStopRequest = scanStopRequest;
    }

    public WrapperSessionScanResultsResponse getScanResultsResponse() {
        return scanResultsResponse;
    }

    public void setScanResultsResponse(WrapperSessionScanResultsResponse scanResultsResponse) {
        this.scanResultsResponse = scanResultsResponse;
    }

    public WrapperSessionScanResponse getScanResponse() {
        return scanResponse;
    }

    public void setScanResponse(WrapperSessionScanResponse scanResponse) {
        this.scanResponse = scanResponse;
    }

    public WrapperSessionScanViewConfigOptions getScanViewConfigOptions() {
        return scanViewConfigOptions;
    }

    public void setScanViewConfigOptions(WrapperSessionScanViewConfigOptions scanViewConfigOptions) {
        this.scanViewConfigOptions = scanViewConfigOptions;
    }

    public WrapperSessionUCRReportRequest getUcrReportRequest() {
        return ucrReportRequest;
    }

    public void setUcrReportRequest(WrapperSessionUCRReportRequest ucrReportRequest) {
        this.ucrReportRequest = ucrReportRequest;
    }

    public WrapperSessionUCRReportResponse getUcrReportResponse() {
        return ucrReportResponse;
    }

    public void setUcrReportResponse(WrapperSessionUCRReportResponse ucrReportResponse) {
        this.ucrReportResponse = ucrReportResponse;
    }

    public WrapperSessionExportCachedEventsResponse getExportCachedEventsResponse() {
        return exportCachedEventsResponse;
    }

    public void setExportCachedEventsResponse(WrapperSessionExportCachedEventsResponse exportCachedEventsResponse) {
        this.exportCachedEventsResponse = exportCachedEventsResponse;
    }


    /**
     * Writes fields in declaration order, unlike hashCode and equals. The first nine go through
     * StringBuilder.append(Object), so each nested object is embedded through its own toString,
     * with its own class name and identity hash.
     */
    @Override
    public String toString() {
        Class<WrapperSessionParameters> type = WrapperSessionParameters.class;
        StringBuilder builder = new StringBuilder();
        // The identity hash in hex makes the text differ between two equal instances, so it should
        // not be compared as a value.
        ToStringHelper.appendClassName(type, builder, '@').append(Integer.toHexString(System.identityHashCode(this)))
                .append("[sdkInitializationRequest=");
        builder.append(((this.sdkInitializationRequest == null) ? "<null>" : this.sdkInitializationRequest));
        builder.append(",sdkInitializationResponse=");
        builder.append(((this.sdkInitializationResponse == null) ? "<null>" : this.sdkInitializationResponse));
        builder.append(",scanStartRequest=");
        builder.append(((this.scanStartRequest == null) ? "<null>" : this.scanStartRequest));
        builder.append(",scanStopRequest=");
        builder.append(((this.scanStopRequest == null) ? "<null>" : this.scanStopRequest));
        builder.append(",scanResultsResponse=");
        builder.append(((this.scanResultsResponse == null) ? "<null>" : this.scanResultsResponse));
        builder.append(",scanResponse=");
        builder.append(((this.scanResponse == null) ? "<null>" : this.scanResponse));
        builder.append(",scanViewConfigOptions=");
        builder.append(((this.scanViewConfigOptions == null) ? "<null>" : this.scanViewConfigOptions));
        builder.append(",ucrReportRequest=");
        builder.append(((this.ucrReportRequest == null) ? "<null>" : this.ucrReportRequest));
        builder.append(",ucrReportResponse=");
        builder.append(((this.ucrReportResponse == null) ? "<null>" : this.ucrReportResponse));
        // exportCachedEventsResponse is last, so it alone goes through ObjectFieldAppender with
        // ',' and 1, and the returned char decides how the bracket is closed.
        builder.append(",exportCachedEventsResponse=");
        // the last separator is turned into the closing bracket
        if (ObjectFieldAppender.appendValue(builder, ((this.exportCachedEventsResponse != null) ? this.exportCachedEventsResponse : "<null>"), ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            // Any other returned char means there is no trailing separator to replace, so the
            // bracket is appended.
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Folds the ten fields in an order that matches equals but not the declarations; reordering
     * the lines changes the resulting numbers while keeping equal objects on equal hashes. A null
     * field adds 0, so an all-null instance yields 31 to the tenth power wrapped into int range,
     * and int overflow during the multiplications is silent.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.sdkInitializationResponse == null) ? 0 : this.sdkInitializationResponse.hashCode()));
        result = ((result * 31) + ((this.scanViewConfigOptions == null) ? 0 : this.scanViewConfigOptions.hashCode()));
        result = ((result * 31) + ((this.ucrReportRequest == null) ? 0 : this.ucrReportRequest.hashCode()));
        result = ((result * 31) + ((this.scanStopRequest == null) ? 0 : this.scanStopRequest.hashCode()));
        result = ((result * 31) + ((this.scanResponse == null) ? 0 : this.scanResponse.hashCode()));
        result = ((result * 31) + ((this.exportCachedEventsResponse == null) ? 0 : this.exportCachedEventsResponse.hashCode()));
        result = ((result * 31) + ((this.scanStartRequest == null) ? 0 : this.scanStartRequest.hashCode()));
        result = ((result * 31) + ((this.sdkInitializationRequest == null) ? 0 : this.sdkInitializationRequest.hashCode()));
        result = ((result * 31) + ((this.scanResultsResponse == null) ? 0 : this.scanResultsResponse.hashCode()));
        result = ((result * 31) + ((this.ucrReportResponse == null) ? 0 : this.ucrReportResponse.hashCode()));
        return result;
    }

    /**
     * Identity is checked first, and instanceof rejects null and other types before the cast. Each
     * field is then compared null-safely, where == covers both sides being null and equals is
     * delegated to the nested type. The chain of && stops at the first mismatch, in the same field
     * order that hashCode uses.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionParameters)) {
            return false;
        }
        // The cast cannot fail, because the instanceof check has already passed.
        WrapperSessionParameters rhs = ((WrapperSessionParameters) other);
        return (((this.sdkInitializationResponse == rhs.sdkInitializationResponse) || ((this.sdkInitializationResponse != null) && this.sdkInitializationResponse.equals(rhs.sdkInitializationResponse)))
                && ((this.scanViewConfigOptions == rhs.scanViewConfigOptions) || ((this.scanViewConfigOptions != null) && this.scanViewConfigOptions.equals(rhs.scanViewConfigOptions)))
                && ((this.ucrReportRequest == rhs.ucrReportRequest) || ((this.ucrReportRequest != null) && this.ucrReportRequest.equals(rhs.ucrReportRequest)))
                && ((this.scanStopRequest == rhs.scanStopRequest) || ((this.scanStopRequest != null) && this.scanStopRequest.equals(rhs.scanStopRequest)))
                && ((this.scanResponse == rhs.scanResponse) || ((this.scanResponse != null) && this.scanResponse.equals(rhs.scanResponse)))
                && ((this.exportCachedEventsResponse == rhs.exportCachedEventsResponse) || ((this.exportCachedEventsResponse != null) && this.exportCachedEventsResponse.equals(rhs.exportCachedEventsResponse)))
                && ((this.scanStartRequest == rhs.scanStartRequest) || ((this.scanStartRequest != null) && this.scanStartRequest.equals(rhs.scanStartRequest)))
                && ((this.sdkInitializationRequest == rhs.sdkInitializationRequest) || ((this.sdkInitializationRequest != null) && this.sdkInitializationRequest.equals(rhs.sdkInitializationRequest)))
                && ((this.scanResultsResponse == rhs.scanResultsResponse) || ((this.scanResultsResponse != null) && this.scanResultsResponse.equals(rhs.scanResultsResponse)))
                && ((this.ucrReportResponse == rhs.ucrReportResponse) || ((this.ucrReportResponse != null) && this.ucrReportResponse.equals(rhs.ucrReportResponse))));
    }

}
