/*
 * Holds one Boolean switch, offlineLicenseCachingEnabled, read from JSON by Moshi and
 * serializable. A newly constructed instance starts with the switch set to false. equals, hashCode
 * and toString rest on that single field.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionSdkInitializationCacheConfig implements Serializable
{
    private static final long serialVersionUID = 5474702425134477086L;


    /**
     * A new instance starts as FALSE, but a setter call or an explicit JSON null can still store
     * null. The getter returns that null as it is, so unboxing it to a primitive boolean throws
     * NullPointerException.
     */
    @Json(name = "offlineLicenseCachingEnabled")
    @Nullable
    private Boolean offlineLicenseCachingEnabled = Boolean.FALSE;


    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof WrapperSessionSdkInitializationCacheConfig) == false)
        {
            return false;
        }
        WrapperSessionSdkInitializationCacheConfig rhs = ((WrapperSessionSdkInitializationCacheConfig) other);
        // Two instances that both keep the default FALSE are equal. A null flag equals only
        // another null flag.
        return (((this.offlineLicenseCachingEnabled == rhs.offlineLicenseCachingEnabled)
            || ((this.offlineLicenseCachingEnabled != null)
            && this.offlineLicenseCachingEnabled.equals(rhs.offlineLicenseCachingEnabled)))
            && true);
    }

    public Boolean getOfflineLicenseCachingEnabled()
    {
        return offlineLicenseCachingEnabled;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Boolean hashes to 1231 for true and 1237 for false. The default gives 31 + 1237 = 1268,
        // true gives 1262, and null gives 31.
        result = ((result * 31)+((this.offlineLicenseCachingEnabled == null)? 0 :this.offlineLicenseCachingEnabled.hashCode()));
        return result;
    }

    public void setOfflineLicenseCachingEnabled(
        Boolean offlineLicenseCachingEnabled)
    {
        this.offlineLicenseCachingEnabled = offlineLicenseCachingEnabled;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // The hex identity hash makes this text differ between two equal instances, so it suits
        // logs only.
        ToStringHelper.appendClassName(WrapperSessionSdkInitializationCacheConfig.class, builder, '@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append("[offlineLicenseCachingEnabled=");
        // the trailing separator is replaced by the closing bracket
        if (ValueAppender.appendValue(builder, (this.offlineLicenseCachingEnabled == null)? "<null>" : this.offlineLicenseCachingEnabled, ',', 1) == ',')
        {
            BracketCloser.replaceTrailing(builder, 1, ']');
        }
        else
        {
            builder.append(']');
        }
        return builder.toString();
    }

}
