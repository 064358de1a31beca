/*
 * Carries what a wrapper session needs to start a scan: an inline scan view configuration string
 * and a scan result configuration, both marked as required, plus an optional configuration path
 * and optional initialization parameters. Moshi maps each field to the JSON key named in its
 * @Json. The required markers are annotations only: nothing in this class checks them, so a new or
 * partly filled request can hold null in any field. equals, hashCode and toString handle null, and
 * all three must cover the same four fields.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ScanViewInitializationParameters;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Request object containing the information for starting a scan.
 */
public class WrapperSessionScanStartRequest implements Serializable {

    /**
     * Java serialization checks this value against the stream, so changing it makes earlier
     * serialized requests unreadable. Serializing a request also serializes the referenced config
     * objects, so their types must be serializable as well.
     */
    private static final long serialVersionUID = 2797977243701563854L;
    /**
     * Optional path to the scan view configuration.
     * 
     */
    @Json(name = "scanViewConfigPath")
    @Nullable
    private String scanViewConfigPath;
    /**
     * Optional scan view initialization parameters.
     * 
     */
    @Json(name = "scanViewInitializationParameters")
    @Valid
    @Nullable
    private ScanViewInitializationParameters scanViewInitializationParameters;
    /**
     * Inline scan view configuration JSON string.
     * 
     */
    @Json(name = "scanViewConfigContentString")
    @NotNull
    @Nonnull
    private String scanViewConfigContentString;
    /**
     * Scan result configuration.
     * 
     */
    @Json(name = "scanResultConfig")
    @NotNull
    @Nonnull
    @Valid
    private WrapperSessionScanResultConfig scanResultConfig;

    /**
     * Compares the content string first, then path, initialization parameters and result config,
     * and stops at the first difference. Two requests with the same content string but different
     * paths are therefore not equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (other == (this)) {
            return true;
        }
        if ((other instanceof WrapperSessionScanStartRequest) == false) {
            return false;
        }
        final WrapperSessionScanStartRequest rhs = ((WrapperSessionScanStartRequest) other);
        // Each field counts as equal when both are the same reference or both null, or when the
        // field's own equals agrees; a null on one side only makes the requests unequal.
        return (((this.scanViewConfigContentString == rhs.scanViewConfigContentString)
                || ((this.scanViewConfigContentString != null)
                        && this.scanViewConfigContentString.equals(rhs.scanViewConfigContentString)))
                && ((this.scanViewConfigPath == rhs.scanViewConfigPath) || ((this.scanViewConfigPath != null)
                        && this.scanViewConfigPath.equals(rhs.scanViewConfigPath)))
                && ((this.scanViewInitializationParameters == rhs.scanViewInitializationParameters)
                        || ((this.scanViewInitializationParameters != null)
                                && this.scanViewInitializationParameters.equals(rhs.scanViewInitializationParameters)))
                && ((this.scanResultConfig == rhs.scanResultConfig) || ((this.scanResultConfig != null)
                        && this.scanResultConfig.equals(rhs.scanResultConfig))));
    }

    /**
     * Scan result configuration.
     * 
     * @return The scanResultConfig
     */
    public WrapperSessionScanResultConfig getScanResultConfig() {
        return scanResultConfig;
    }

    /**
     * Inline scan view configuration JSON string.
     * 
     * @return The scanViewConfigContentString
     */
    public String getScanViewConfigContentString() {
        // Despite the required annotations, this returns null when nothing was set or when null
        // was stored through the setter.
        return scanViewConfigContentString;
    }

    /**
     * Optional path to the scan view configuration.
     * 
     * @return The scanViewConfigPath
     */
    public String getScanViewConfigPath() {
        return scanViewConfigPath;
    }

    /**
     * Optional scan view initialization parameters.
     * 
     * @return The scanViewInitializationParameters
     */
    public ScanViewInitializationParameters getScanViewInitializationParameters() {
        return scanViewInitializationParameters;
    }

    /**
     * Uses the same field order as equals, with null counting as 0; a request with every field
     * null hashes through 1 → 31 → 961 → 29791 → 923521.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31)
                + ((this.scanViewConfigContentString == null) ? 0 : this.scanViewConfigContentString.hashCode()));
        result = ((result * 31) + ((this.scanViewConfigPath == null) ? 0 : this.scanViewConfigPath.hashCode()));
        result = ((result * 31) + ((this.scanViewInitializationParameters == null) ? 0
                : this.scanViewInitializationParameters.hashCode()));
        result = ((result * 31) + ((this.scanResultConfig == null) ? 0 : this.scanResultConfig.hashCode()));
        return result;
    }

    /**
     * Scan result configuration.
     * 
     * @param scanResultConfig
     *            The scanResultConfig
     */
    public void setScanResultConfig(final WrapperSessionScanResultConfig scanResultConfig) {
        this.scanResultConfig = scanResultConfig;
    }

    /**
     * Inline scan view configuration JSON string.
     * 
     * @param scanViewConfigContentString
     *            The scanViewConfigContentString
     */
    public void setScanViewConfigContentString(final String scanViewConfigContentString) {
        // Accepts null; the @Nonnull marker on the field is not enforced here.
        this.scanViewConfigContentString = scanViewConfigContentString;
    }

    /**
     * Optional path to the scan view configuration.
     * 
     * @param scanViewConfigPath
     *            The scanViewConfigPath
     */
    public void setScanViewConfigPath(final String scanViewConfigPath) {
        this.scanViewConfigPath = scanViewConfigPath;
    }

    /**
     * Optional scan view initialization parameters.
     * 
     * @param scanViewInitializationParameters
     *            The scanViewInitializationParameters
     */
    public void setScanViewInitializationParameters(
            final ScanViewInitializationParameters scanViewInitializationParameters) {
        this.scanViewInitializationParameters = scanViewInitializationParameters;
    }

    /**
     * Prints the fields in the order content string, result config, initialization parameters,
     * path, which differs from equals. The whole inline configuration string is included, so the
     * output can get long.
     */
    @Override
    public String toString() {
        final Class<WrapperSessionScanStartRequest> type = WrapperSessionScanStartRequest.class;
        final StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(type, sb, '@').append(Integer.toHexString(System.identityHashCode(this)))
                .append("[scanViewConfigContentString=");
        sb.append((this.scanViewConfigContentString == null) ? "<null>" : this.scanViewConfigContentString);
        sb.append(",scanResultConfig=");
        sb.append((this.scanResultConfig == null) ? "<null>" : this.scanResultConfig);
        sb.append(",scanViewInitializationParameters=");
        sb.append((this.scanViewInitializationParameters == null) ? "<null>" : this.scanViewInitializationParameters);
        sb.append(",scanViewConfigPath=");
        // The path is replaced by "<null>" before the call when absent, so StringFieldAppender
        // never receives null. Its ',' return value picks BracketCloser.replaceLastChar; any other
        // value appends ']'.
        if (StringFieldAppender.appendValue(sb, (this.scanViewConfigPath != null) ? this.scanViewConfigPath : "<null>",
                ',', 1) == ',') {
            BracketCloser.replaceLastChar(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
