/*
 * Carries a recognized date as numeric year, month and day, together with the raw text, a
 * formatted text and a confidence score, serialized through Moshi's field-name mapping. equals and
 * hashCode cover all six fields, so two results with the same parts and texts are interchangeable
 * in hash collections. toString writes the fields in declaration order for logging. No field is
 * derived from another, and the setters store values independently, so nothing here keeps text,
 * formattedText and the numeric parts consistent.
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

public class DateValue implements Serializable
{

    private static final long serialVersionUID = -700886494691344779L;
    /**
     * Unlike month and day, year has no declared bounds.
     */
    @Json( name = "year"  )
    @Nonnull
    @NotNull
    private Integer year;
    @Json( name = "month"  )
    @Nonnull
    @DecimalMax( "12" )
    @DecimalMin( "1" )
    @NotNull
    private Integer month;
    /**
     * The bounds apply per field, so day 31 with month 2 lies within both ranges. No cross-field
     * check appears here, and the setters check no bounds at all.
     */
    @Json( name = "day"  )
    @Nonnull
    @DecimalMax( "31" )
    @DecimalMin( "1" )
    @NotNull
    private Integer day;
    @Json( name = "text"  )
    @Nonnull
    @NotNull
    private String text;
    @Json( name = "formattedText"  )
    @Nonnull
    @NotNull
    private String formattedText;
    /**
     * Defaults to -1, the lower end of its -1 to 100 range, so a new instance already satisfies
     * that constraint before any score is set.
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
        if ( !( o instanceof DateValue ) )
        {
            return false;
        }
        final DateValue lhs = (DateValue) o;
        // Fields are compared in the order month, year, confidence, formattedText, text, day. A
        // shared reference, including both being null, matches without calling equals.
        return ( ( this.month == lhs.month ) || ( ( this.month != null ) && this.month.equals( lhs.month ) ) ) && ( ( this.year == lhs.year ) || ( ( this.year != null ) && this.year.equals( lhs.year ) ) ) && ( ( this.confidence == lhs.confidence ) || ( ( this.confidence != null ) && this.confidence.equals( lhs.confidence ) ) ) && ( ( this.formattedText == lhs.formattedText ) || ( ( this.formattedText != null ) && this.formattedText.equals( lhs.formattedText ) ) ) && ( ( this.text == lhs.text ) || ( ( this.text != null ) && this.text.equals( lhs.text ) ) ) && ( ( this.day == lhs.day ) || ( ( this.day != null ) && this.day.equals( lhs.day ) ) );
    }

    public Integer getConfidence()
    {
        return this.confidence;
    }

    public Integer getDay()
    {
        return this.day;
    }

    public String getFormattedText()
    {
        return this.formattedText;
    }

    public Integer getMonth()
    {
        return this.month;
    }

    public String getText()
    {
        return this.text;
    }

    public Integer getYear()
    {
        return this.year;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Must combine exactly the fields that equals compares; adding a field to one method but
        // not the other breaks the hash contract. The order mirrors equals, although any fixed
        // order would work.
        result = (31 * result) + ( ( this.month == null ) ? 0 : this.month.hashCode() );
        result = (31 * result) + ( ( this.year == null ) ? 0 : this.year.hashCode() );
        result = (31 * result) + ( ( this.confidence == null ) ? 0 : this.confidence.hashCode() );
        result = (31 * result) + ( ( this.formattedText == null ) ? 0 : this.formattedText.hashCode() );
        result = (31 * result) + ( ( this.text == null ) ? 0 : this.text.hashCode() );
        result = (31 * result) + ( ( this.day == null ) ? 0 : this.day.hashCode() );
        return result;
    }

    public void setConfidence( final Integer confidence )
    {
        this.confidence = confidence;
    }

    public void setDay( final Integer day )
    {
        this.day = day;
    }

    public void setFormattedText( final String formattedText )
    {
        this.formattedText = formattedText;
    }

    public void setMonth( final Integer month )
    {
        this.month = month;
    }

    public void setText( final String text )
    {
        this.text = text;
    }

    public void setYear( final Integer year )
    {
        this.year = year;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        ToStringHelper.appendClassName(DateValue.class, result, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        result.append("year=").append((this.year != null) ? this.year : "<null>");
        result.append(',');
        result.append("month=").append((this.month != null) ? this.month : "<null>");
        result.append(',');
        result.append("day=").append((this.day != null) ? this.day : "<null>");
        result.append(',');
        result.append("text=").append((this.text != null) ? this.text : "<null>");
        result.append(',');
        result.append("formattedText=").append((this.formattedText != null) ? this.formattedText : "<null>");
        result.append(',');
        result.append("confidence=");
        // Confidence is written last through ValueAppender. A ',' return routes the closing
        // bracket through BracketCloser; otherwise ']' is appended here.
        if (ValueAppender.appendValue(result, (this.confidence != null) ? this.confidence : "<null>", ',', 1) == ',') {
            BracketCloser.closeBracket(result, 1, ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

}
