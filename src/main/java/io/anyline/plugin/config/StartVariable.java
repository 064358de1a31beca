/*
 * Holds one key/value pair that a config sets, mapped to the JSON names "key" and "value". An
 * instance is filled through the setters after the no-arg constructor, so both fields start out
 * null. equals, hashCode and toString all handle that null state.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

public class StartVariable implements Serializable
{
    private final static long serialVersionUID = -1621665303818937851L;

    /**
     * Key of the config variable to set
     *
     */
    @Json(name = "key")
    private
    @Nonnull
    @NotNull
    String key;

    /**
     * Value of the config variable to set
     *
     */
    @Json(name = "value")
    private
    @Nonnull
    @NotNull
    Object value;

    public StartVariable ()
    {
    }

    @Override
    public boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        if ( !(o instanceof StartVariable))
        {
            return false;
        }
        StartVariable rhs = ((StartVariable) o);
        // The value is compared with its own equals, so Integer 1 and Long 1 count as different
        // values. A reference match short-circuits first, which also makes two nulls equal.
        return (((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))&&((this.key == rhs.key)||((this.key!= null)&&this.key.equals(rhs.key))));
    }

    public String getKey ()
    {
        return this.key;
    }

    public Object getValue ()
    {
        return this.value;
    }

    @Override
    public int hashCode ()
    {
        int result = 1;
        // Each null field adds 0, so a pair with both fields null hashes to 31*(31*1+0)+0 = 961.
        result = ((result* 31)+((this.value == null) ? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.key == null) ? 0 :this.key.hashCode()));
        return result;
    }

    public void setKey (String key)
    {
        this.key = key;
    }

    public void setValue (Object value)
    {
        this.value = value;
    }

    @Override
    public String toString ()
    {

        final StringBuilder sb = new StringBuilder();
        // The identity hash in the prefix makes two equal pairs print differently, so this text is
        // not usable for comparison.
        sb.append(StartVariable.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("key");
        sb.append('=');
        sb.append(((this.key == null)?"<null>":this.key));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        // The last append above is always a comma, and it is overwritten here with the closing
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
