/*
 * Holds container scanning options, namely a scan direction, an optional validation pattern and a
 * minimum confidence, as a Moshi-bindable bean with unchecked setters. The nested ScanMode enum
 * keeps a label-to-constant map built once in its static initializer, fromValue resolves labels
 * through it, and the field default is resolved through that lookup. equals, hashCode and toString
 * cover the same three fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class ContainerConfig implements Serializable {


    private final static long serialVersionUID = -1761567083439912574L;
    @Json(name = "scanMode")
    @Nullable
    private ScanMode scanMode = ScanMode.fromValue("HORIZONTAL");
    @Json(name = "validationRegex")
    @Nullable
    private String validationRegex;
    @Json(name = "minConfidence")
    @Nullable
    private Integer minConfidence;

    /**
     * Enumeration holds all scan modes that can be used in the Container Plugin.
     */
    public enum ScanMode
    {

        @Json(name = "HORIZONTAL")
        HORIZONTAL("HORIZONTAL"),
        @Json(name = "VERTICAL")
        VERTICAL("VERTICAL");
        /**
         * Declared before the static block so it is initialized when the loop fills it; enum
         * constructors cannot register themselves here because static fields are not yet set while
         * the constants are being built.
         */
        private final static HashMap<String, ScanMode> modesByLabel = new HashMap<>();

        static
        {
            // Registers each constant under its label, so the map ends with exactly two entries.
            for (final io.anyline.plugin.config.ContainerConfig.ScanMode mode: values()) {
                modesByLabel.put(mode.label, mode);
            }
        }

        private final String label;

        private ScanMode(String label) {
            this.label = label;
        }

        /**
         * The match is exact and case-sensitive: "VERTICAL" resolves, while "vertical", an unknown
         * label or null throws an IllegalArgumentException carrying the label as its message.
         */
        public static ScanMode fromValue(String label) {
            final ScanMode mode = modesByLabel.get(label);
            if (mode == null) {
                throw new IllegalArgumentException(label);
            } else {
                return mode;
            }
        }

        /**
         * toString and value both return the label, so either one fed back to fromValue returns
         * the same constant.
         */
        @Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof ContainerConfig))
        {
            return false;
        }

        ContainerConfig rhs = ((ContainerConfig) o);

        // Identical references or two nulls match by ==; otherwise equals runs only on a non-null
        // left side, so null against non-null is false. The scan mode compares by identity, as all
        // enum equality does.
        return (((this.scanMode == rhs.scanMode || (this.scanMode != null && this.scanMode.equals(rhs.scanMode))) && (this.validationRegex == rhs.validationRegex || (this.validationRegex != null && this.validationRegex.equals(rhs.validationRegex)))) && (this.minConfidence == rhs.minConfidence || (this.minConfidence != null && this.minConfidence.equals(rhs.minConfidence))));
    }

    /**
     * minConfidence to be used for a captured result.
     *
     * @return
     * minConfidence
     */
    public Integer getMinConfidence()
    {
        return this.minConfidence;
    }

    /**
     * scanMode to be used by the system.
     *
     * @return
     * scanMode
     */
    public ScanMode getScanMode()
    {
        return this.scanMode;
    }

    /**
     * RegEx to be used for validation with the result.
     *
     * @return
     * validationRegex
     */
    public String getValidationRegex()
    {
        return this.validationRegex;
    }



    @Override
    public int hashCode()
    {
        int result = 1;

        // With all fields null this gives 31 * 31 * 31 = 29791; a non-null scan mode contributes
        // its identity hash, so the totals for such configs can differ between JVM runs and should
        // not be stored.
        result = ((31 * result)+(((this.scanMode) == null)? 0 : this.scanMode.hashCode()));
        result = ((31 * result)+(((this.validationRegex) == null)? 0 : this.validationRegex.hashCode()));
        result = ((31 * result)+(((this.minConfidence) == null)? 0 : this.minConfidence.hashCode()));

        return result;
    }

    /**
     * minConfidence to be used for a captured result.
     *
     * @param minConfidence
     * minConfidence
     */
    public void setMinConfidence(final Integer minConfidence)
    {
        this.minConfidence = minConfidence;
    }

    /**
     * scanMode to be used by the system.
     *
     * @param scanMode
     * scanMode
     */
    public void setScanMode(final ScanMode scanMode)
    {
        this.scanMode = scanMode;
    }

    /**
     * RegEx to be used for validation with the result.
     *
     * @param validationRegex
     * validationRegex
     */
    public void setValidationRegex(final String validationRegex)
    {
        this.validationRegex = validationRegex;
    }


    @Override
    public String toString()
    {

        StringBuilder str = (new StringBuilder(io.anyline.plugin.config.ContainerConfig.class.getName()));
        // Fields print in the order scanMode, minConfidence, validationRegex, which differs from
        // the order hashCode folds them in; only the text layout depends on this order.
        str.append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[').append("scanMode");
        str.append('=');
        final Object scanMode = ((this.scanMode == null)?"<null>" :this.scanMode);
        str.append(scanMode).append(',');
        str.append("minConfidence");
        str.append('=');
        final Object minConfidence = ((this.minConfidence == null)?"<null>" :this.minConfidence);
        str.append(minConfidence).append(',');
        str.append("validationRegex");
        str.append('=');
        final Object validationRegex = ((this.validationRegex == null)?"<null>" :this.validationRegex);
        str.append(validationRegex).append(',');

        // Each field ends with a comma, so the final one becomes the closing bracket, giving for
        // example scanMode=HORIZONTAL,minConfidence=<null>,validationRegex=<null>].
        if (str.charAt((str.length()- 1)) == ',') {
            str.setCharAt((str.length()- 1), ']');
        } else {
            str.append(']');
        }

        return str.toString();
    }

}
