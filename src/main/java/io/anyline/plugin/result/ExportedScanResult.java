/*
 * Bundles a plugin result with the image data exported alongside it and the parameters used for
 * that export. equals and hashCode delegate to the three nested objects' own implementations, so
 * two results match only when the plugin results, image containers and image parameters all match.
 * toString embeds each nested object's text, and @Valid carries validation down into each one.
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

public class ExportedScanResult implements Serializable
{

    private static final long serialVersionUID = -4538363542049614643L;
    @Json( name = "pluginResult"  )
    @Nonnull
    @Valid
    @NotNull
    private PluginResult pluginResult;
    @Json( name = "imageContainer"  )
    @Nonnull
    @Valid
    @NotNull
    private ExportedScanResultImageContainer imageContainer;
    @Json( name = "imageParameters"  )
    @Nonnull
    @Valid
    @NotNull
    private ExportedScanResultImageParameters imageParameters;

    @Override
    public boolean equals( final Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !( o instanceof ExportedScanResult ) )
        {
            return false;
        }
        final ExportedScanResult lhs = (ExportedScanResult) o;
        // The comparison is deep: two results built from separately created but equal containers
        // and parameters are equal.
        return ( ( this.pluginResult == lhs.pluginResult ) || ( ( this.pluginResult != null ) && this.pluginResult.equals( lhs.pluginResult ) ) ) && ( ( this.imageContainer == lhs.imageContainer ) || ( ( this.imageContainer != null ) && this.imageContainer.equals( lhs.imageContainer ) ) ) && ( ( this.imageParameters == lhs.imageParameters ) || ( ( this.imageParameters != null ) && this.imageParameters.equals( lhs.imageParameters ) ) );
    }

    public ExportedScanResultImageContainer getImageContainer()
    {
        return this.imageContainer;
    }

    public ExportedScanResultImageParameters getImageParameters()
    {
        return this.imageParameters;
    }

    public PluginResult getPluginResult()
    {
        return this.pluginResult;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = (31 * result) + ( ( this.pluginResult == null ) ? 0 : this.pluginResult.hashCode() );
        result = (31 * result) + ( ( this.imageContainer == null ) ? 0 : this.imageContainer.hashCode() );
        // Each nested hash feeds in whole, so a change inside imageParameters, such as a new
        // quality, changes this hash too.
        result = (31 * result) + ( ( this.imageParameters == null ) ? 0 : this.imageParameters.hashCode() );
        return result;
    }

    public void setImageContainer( final ExportedScanResultImageContainer imageContainer )
    {
        this.imageContainer = imageContainer;
    }

    public void setImageParameters( final ExportedScanResultImageParameters imageParameters )
    {
        this.imageParameters = imageParameters;
    }

    public void setPluginResult( final PluginResult pluginResult )
    {
        this.pluginResult = pluginResult;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(ExportedScanResult.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        // StringBuilder.append(Object) calls the nested object's toString, so its own bracketed
        // text is embedded here.
        result.append("pluginResult=").append((this.pluginResult != null) ? this.pluginResult : "<null>");
        result.append(',');
        result.append("imageContainer=").append((this.imageContainer != null) ? this.imageContainer : "<null>");
        result.append(',');
        result.append("imageParameters=");
        // Only the last field goes through ObjectFieldAppender. The char it returns decides
        // whether BracketCloser or a plain ']' ends the text.
        if (ObjectFieldAppender.appendField(result, (this.imageParameters != null) ? this.imageParameters : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

}
