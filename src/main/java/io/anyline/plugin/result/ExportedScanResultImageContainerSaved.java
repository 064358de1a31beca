/*
 * Describes exported images that were saved, pairing a path string with the images object. Both
 * are required by annotation and compared by value.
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

public class ExportedScanResultImageContainerSaved implements Serializable
{

    private static final long serialVersionUID = -1464982557748520873L;
    /**
     * The path is kept as the raw string given; nothing here checks that it names an existing
     * location.
     */
    @Json( name = "path"  )
    @Nonnull
    @NotNull
    private String path;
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
        if ( !( o instanceof ExportedScanResultImageContainerSaved ) )
        {
            return false;
        }
        final ExportedScanResultImageContainerSaved lhs = (ExportedScanResultImageContainerSaved) o;
        // Paths compare with String.equals, so paths that differ only in letter case or separators
        // are unequal.
        return ( ( this.path == lhs.path ) || ( ( this.path != null ) && this.path.equals( lhs.path ) ) ) && ( ( this.images == lhs.images ) || ( ( this.images != null ) && this.images.equals( lhs.images ) ) );
    }

    public ExportedScanResultImages getImages()
    {
        return this.images;
    }

    public String getPath()
    {
        return this.path;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // The order of path and then images affects only the numeric result. Equal objects still
        // hash equally because both methods use the same fields.
        result = (31 * result) + ( ( this.path == null ) ? 0 : this.path.hashCode() );
        result = (31 * result) + ( ( this.images == null ) ? 0 : this.images.hashCode() );
        return result;
    }

    public void setImages( final ExportedScanResultImages images )
    {
        this.images = images;
    }

    public void setPath( final String path )
    {
        this.path = path;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(ExportedScanResultImageContainerSaved.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        // A null path prints as <null>, matching how the other result types show missing values.
        result.append("path=").append((this.path != null) ? this.path : "<null>");
        result.append(',');
        result.append("images=");
        // images goes last through ObjectFieldAppender, and a ',' return hands the closing step to
        // BracketCloser instead of a plain ']'.
        if (ObjectFieldAppender.appendField(result, (this.images != null) ? this.images : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

}
