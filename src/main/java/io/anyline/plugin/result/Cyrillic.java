/*
 * Holds one recognized text value with its confidence score as a serializable bean that Moshi maps
 * to JSON, with value-based equality and a bracketed debug string.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

@SuppressWarnings("all")

public class Cyrillic implements Serializable
{

    private static final long serialVersionUID = 9141206501037661675L;
    @Json( name = "text"  )
    @Nonnull
    @NotNull
    private String text;
    /**
     * Defaults to -1, the lowest value the bounds allow. The DecimalMin and DecimalMax bounds are
     * validation metadata only: setConfidence does not enforce them, so any Integer, including
     * null, can be stored.
     */
    @Json( name = "confidence"  )
    @Nonnull
    @DecimalMax( "100" )
    @DecimalMin( "-1" )
    @NotNull
    private Integer confidence = -1;

    @Override
    public boolean equals( final Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !( o instanceof Cyrillic ) )
        {
            return false;
        }
        final Cyrillic lhs = (Cyrillic) o;
        // A field matches when both references are identical, which covers both being null, or
        // when the non-null left value's equals accepts the other. Because the check uses
        // instanceof, a subclass instance can compare equal.
        return ( ( this.text == lhs.text ) || ( ( this.text != null ) && this.text.equals( lhs.text ) ) ) && ( ( this.confidence == lhs.confidence ) || ( ( this.confidence != null ) && this.confidence.equals( lhs.confidence ) ) );
    }

    public Integer getConfidence()
    {
        return this.confidence;
    }

    public String getText()
    {
        return this.text;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = (31 * result) + ( ( this.text == null ) ? 0 : this.text.hashCode() );
        // Uses the same fields as equals, so equal objects share a hash. With text null and
        // confidence -1, result goes 1, then 31, then 31*31 + (-1) = 960.
        result = (31 * result) + ( ( this.confidence == null ) ? 0 : this.confidence.hashCode() );
        return result;
    }

    public void setConfidence( final Integer confidence )
    {
        this.confidence = confidence;
    }

    public void setText( final String text )
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(Cyrillic.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        result.append("text=").append((this.text != null) ? this.text : "<null>");
        result.append(',');
        result.append("confidence=");
        // The last field goes through ValueAppender, and the char it returns picks the closing
        // step: ',' hands the close to BracketCloser, and anything else appends ']' here.
        if (ValueAppender.appendValue(result, (this.confidence != null) ? this.confidence : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

}
