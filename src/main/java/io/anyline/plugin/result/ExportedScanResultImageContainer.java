/*
 * Groups the two optional forms an exported image set can take: saved, which adds a path, and
 * encoded. Either, both or neither may be present, and equality and hashing tolerate null in both
 * fields.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

@SuppressWarnings("all")

public class ExportedScanResultImageContainer implements Serializable
{

    private static final long serialVersionUID = 8763566000159724335L;
    @Json( name = "saved"  )
    @Nullable
    @Valid
    private ExportedScanResultImageContainerSaved saved;
    @Json( name = "encoded"  )
    @Nullable
    @Valid
    private ExportedScanResultImageContainerEncoded encoded;

    @Override
    public boolean equals( final Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !( o instanceof ExportedScanResultImageContainer ) )
        {
            return false;
        }
        final ExportedScanResultImageContainer lhs = (ExportedScanResultImageContainer) o;
        // Null fields compare by reference, so two containers with both parts null are equal.
        return ( ( this.saved == lhs.saved ) || ( ( this.saved != null ) && this.saved.equals( lhs.saved ) ) ) && ( ( this.encoded == lhs.encoded ) || ( ( this.encoded != null ) && this.encoded.equals( lhs.encoded ) ) );
    }

    public ExportedScanResultImageContainerEncoded getEncoded()
    {
        return this.encoded;
    }

    public ExportedScanResultImageContainerSaved getSaved()
    {
        return this.saved;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = (31 * result) + ( ( this.saved == null ) ? 0 : this.saved.hashCode() );
        // With both fields null, the result is 31 * (31 * 1 + 0) + 0 = 961, the same for every
        // empty container.
        result = (31 * result) + ( ( this.encoded == null ) ? 0 : this.encoded.hashCode() );
        return result;
    }

    public void setEncoded( final ExportedScanResultImageContainerEncoded encoded )
    {
        this.encoded = encoded;
    }

    public void setSaved( final ExportedScanResultImageContainerSaved saved )
    {
        this.saved = saved;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(ExportedScanResultImageContainer.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        result.append("saved=").append((this.saved != null) ? this.saved : "<null>");
        result.append(',');
        result.append("encoded=");
        // encoded is written last through ObjectFieldAppender. A ',' return makes BracketCloser
        // finish the text; otherwise ']' is appended here.
        if (ObjectFieldAppender.appendField(result, (this.encoded != null) ? this.encoded : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

}
