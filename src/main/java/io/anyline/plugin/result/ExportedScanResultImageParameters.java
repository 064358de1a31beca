/*
 * Holds the export settings for images, a png or jpg format and a quality value. The defaults mean
 * a freshly made instance asks for png at quality 100. The nested enum maps each constant to and
 * from its lowercase JSON string through a lookup table built once when the enum class loads. The
 * format default is resolved through that table every time an instance is constructed.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

@SuppressWarnings("all")

public class ExportedScanResultImageParameters implements Serializable
{

    private static final long serialVersionUID = -6020260281189257556L;
    /**
     * Defaults to 100, the top of its 1 to 100 range. The setter stores any value, including null
     * or 0.
     */
    @Json( name = "quality"  )
    @Nullable
    @DecimalMax( "100" )
    @DecimalMin( "1" )
    private Integer quality = 100;
    /**
     * fromValue("png") resolves to PNG. The enum class is fully initialized before this runs, so
     * the lookup table is already filled.
     */
    @Json( name = "format"  )
    @Nullable
    private ExportedScanResultImageParameters.ExportedScanResultImageFormat format = ExportedScanResultImageParameters.ExportedScanResultImageFormat.fromValue("png");

    @Override
    public boolean equals( final Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !( o instanceof ExportedScanResultImageParameters ) )
        {
            return false;
        }
        final ExportedScanResultImageParameters lhs = (ExportedScanResultImageParameters) o;
        // Enum constants are singletons, so the format check is in effect an identity comparison.
        return ( ( this.format == lhs.format ) || ( ( this.format != null ) && this.format.equals( lhs.format ) ) ) && ( ( this.quality == lhs.quality ) || ( ( this.quality != null ) && this.quality.equals( lhs.quality ) ) );
    }

    public ExportedScanResultImageParameters.ExportedScanResultImageFormat getFormat()
    {
        return this.format;
    }

    public Integer getQuality()
    {
        return this.quality;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = (31 * result) + ( ( this.format == null ) ? 0 : this.format.hashCode() );
        result = (31 * result) + ( ( this.quality == null ) ? 0 : this.quality.hashCode() );
        return result;
    }

    public void setFormat( final ExportedScanResultImageParameters.ExportedScanResultImageFormat format )
    {
        this.format = format;
    }

    public void setQuality( final Integer quality )
    {
        this.quality = quality;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(ExportedScanResultImageParameters.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        result.append("quality=").append((this.quality != null) ? this.quality : "<null>");
        result.append(',');
        result.append("format=");
        if (ValueAppender.appendValue(result, (this.format != null) ? this.format : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

    public enum ExportedScanResultImageFormat {

        @Json(name = "png")
        PNG("png"),
        @Json(name = "jpg")
        JPG("jpg");

        private final String value;
        private final static HashMap<String, ExportedScanResultImageFormat> valueMap = new HashMap<String, ExportedScanResultImageFormat>();

        static {
            // This block runs after the constants exist and after valueMap is assigned, because
            // static initializers run in textual order. If the map were declared below this block,
            // it would still be null here.
            for (ExportedScanResultImageFormat v: values()) {
                valueMap.put(v.value, v);
            }
        }
        private ExportedScanResultImageFormat(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        public static ExportedScanResultImageFormat fromValue(String value) {
            ExportedScanResultImageFormat constant = valueMap.get(value);
            // Any unknown string throws IllegalArgumentException with that value as the message.
            // This includes "PNG" in upper case and null, which finds no entry.
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            // Returns the lowercase value, so toString and value() agree, and
            // fromValue(f.toString()) gives back f.
            return this.value;
        }

    }
}
