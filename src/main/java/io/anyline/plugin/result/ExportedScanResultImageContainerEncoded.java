/*
 * Wraps the images of an exported result in their encoded form. It holds only the required images
 * object and gives value equality, hashing and a debug string over it.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@SuppressWarnings("all")

public class ExportedScanResultImageContainerEncoded implements Serializable
{

    private static final long serialVersionUID = 8193800538951068501L;
    @Json( name = "images"  )
    @Nonnull
    @Valid
    @NotNull
    private ExportedScanResultImages images;

    @Override
    public boolean equals( final Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !( o instanceof ExportedScanResultImageContainerEncoded ) )
        {
            return false;
        }
        final ExportedScanResultImageContainerEncoded lhs = (ExportedScanResultImageContainerEncoded) o;
        // With a single field, equality reduces to images being the same reference (including both
        // null) or equal by its own equals.
        return ( ( this.images == lhs.images ) || ( ( this.images != null ) && this.images.equals( lhs.images ) ) );
    }

    public ExportedScanResultImages getImages()
    {
        return this.images;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // The result is 31 plus the images hash, or exactly 31 when images is null.
        result = (31 * result) + ( ( this.images == null ) ? 0 : this.images.hashCode() );
        return result;
    }

    public void setImages( final ExportedScanResultImages images )
    {
        this.images = images;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(ExportedScanResultImageContainerEncoded.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        result.append("images=");
        // A null images field is passed as the string "<null>". A ',' return from
        // ObjectFieldAppender chooses BracketCloser over a plain ']'.
        if (ObjectFieldAppender.appendField(result, (this.images != null) ? this.images : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

}
