/*
 * Carries a tire-size reading as thirteen optional parts, each a TireSizeResultField that Moshi
 * binds to the JSON key of the same name. equals, hashCode and toString all walk every part.
 * equals and hashCode visit the parts in one fixed order that differs from the declaration order,
 * while toString prints them alphabetically. The setters store the reference passed in with no
 * checks, so any part may be null at any time, and each method accepts null as a normal value.
 * Adding a part means changing the field, its getter and setter, equals, hashCode and toString
 * together, or equal objects could hash differently.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class TireSizeResult implements Serializable {
    
    /**
     * Must stay fixed for instances serialized earlier to load; a new value makes existing streams
     * unreadable.
     */
    private static final long serialVersionUID = 6097686717876255958L;
    
    @Json(name = "commercialTire")
    private @Nullable @Valid
    TireSizeResultField commercialTire;
    
    @Json(name = "construction")
    private @Nullable @Valid
    TireSizeResultField construction;
    
    @Json(name = "diameter")
    private @Nullable @Valid
    TireSizeResultField diameter;
    
    @Json(name = "extraLoad")
    private @Nullable @Valid
    TireSizeResultField extraLoad;
    
    @Json(name = "loadIndex")
    private @Nullable @Valid
    TireSizeResultField loadIndex;
    
    @Json(name = "prettifiedString")
    private @Nullable @Valid
    TireSizeResultField prettifiedString;
    
    @Json(name = "prettifiedStringWithMeta")
    private @Nullable @Valid
    TireSizeResultField prettifiedStringWithMeta;
    
    @Json(name = "ratio")
    private @Nullable @Valid
    TireSizeResultField ratio;
    
    @Json(name = "speedRating")
    private @Nullable @Valid
    TireSizeResultField speedRating;
    
    /**
     * Unlike TireMakeResult, text here is a whole TireSizeResultField, so it carries a confidence
     * as well as a string.
     */
    @Json(name = "text")
    private @Nullable @Valid
    TireSizeResultField text;
    
    @Json(name = "vehicleType")
    private @Nullable @Valid
    TireSizeResultField vehicleType;
    
    @Json(name = "width")
    private @Nullable @Valid
    TireSizeResultField width;
    
    @Json(name = "winter")
    private @Nullable @Valid
    TireSizeResultField winter;
    
    /**
     * Leaves all thirteen parts null until Moshi or the setters fill them in.
     */
    public TireSizeResult() {
    }
    
    /**
     * Compares part by part and returns false at the first mismatch; two nulls match, but a null
     * against a non-null does not. Because of the instanceof test, o must be a TireSizeResult or a
     * subclass of it, and a null o fails that test and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TireSizeResult)) {
            return false;
        } else {
            TireSizeResult other = (TireSizeResult)o;
            // The order of comparison only affects how soon a mismatch exits; any order gives the
            // same answer.
            Object this$winter = this.winter;
            Object other$winter = other.winter;
            if (this$winter == null) {
                if (other$winter != null) {
                    return false;
                }
            } else if (!this$winter.equals(other$winter)) {
                return false;
            }
            
            Object this$prettifiedStringWithMeta = this.prettifiedStringWithMeta;
            Object other$prettifiedStringWithMeta = other.prettifiedStringWithMeta;
            if (this$prettifiedStringWithMeta == null) {
                if (other$prettifiedStringWithMeta != null) {
                    return false;
                }
            } else if (!this$prettifiedStringWithMeta.equals(other$prettifiedStringWithMeta)) {
                return false;
            }
            
            Object this$diameter = this.diameter;
            Object other$diameter = other.diameter;
            if (this$diameter == null) {
                if (other$diameter != null) {
                    return false;
                }
            } else if (!this$diameter.equals(other$diameter)) {
                return false;
            }
            
            Object this$extraLoad = this.extraLoad;
            Object other$extraLoad = other.extraLoad;
            if (this$extraLoad == null) {
                if (other$extraLoad != null) {
                    return false;
                }
            } else if (!this$extraLoad.equals(other$extraLoad)) {
                return false;
            }
            
            // In these labeled blocks a match breaks out and skips the return false that follows.
            // Falling through to that return means the parts differ. This is the same null-aware
            // test as the plain if/else blocks around it, written the other way round.
            loadIndexMatches:
            {
                Object this$loadIndex = this.loadIndex;
                Object other$loadIndex = other.loadIndex;
                if (this$loadIndex == null) {
                    if (other$loadIndex == null) {
                        break loadIndexMatches;
                    }
                } else if (this$loadIndex.equals(other$loadIndex)) {
                    break loadIndexMatches;
                }
                
                return false;
            }
            
            widthMatches:
            {
                Object this$width = this.width;
                Object other$width = other.width;
                if (this$width == null) {
                    if (other$width == null) {
                        break widthMatches;
                    }
                } else if (this$width.equals(other$width)) {
                    break widthMatches;
                }
                
                return false;
            }
            
            Object this$construction = this.construction;
            Object other$construction = other.construction;
            if (this$construction == null) {
                if (other$construction != null) {
                    return false;
                }
            } else if (!this$construction.equals(other$construction)) {
                return false;
            }
            
            Object this$speedRating = this.speedRating;
            Object other$speedRating = other.speedRating;
            if (this$speedRating == null) {
                if (other$speedRating != null) {
                    return false;
                }
            } else if (!this$speedRating.equals(other$speedRating)) {
                return false;
            }
            
            textMatches:
            {
                Object this$text = this.text;
                Object other$text = other.text;
                if (this$text == null) {
                    if (other$text == null) {
                        break textMatches;
                    }
                } else if (this$text.equals(other$text)) {
                    break textMatches;
                }
                
                return false;
            }
            
            vehicleTypeMatches:
            {
                Object this$vehicleType = this.vehicleType;
                Object other$vehicleType = other.vehicleType;
                if (this$vehicleType == null) {
                    if (other$vehicleType == null) {
                        break vehicleTypeMatches;
                    }
                } else if (this$vehicleType.equals(other$vehicleType)) {
                    break vehicleTypeMatches;
                }
                
                return false;
            }
            
            commercialTireMatches:
            {
                Object this$commercialTire = this.commercialTire;
                Object other$commercialTire = other.commercialTire;
                if (this$commercialTire == null) {
                    if (other$commercialTire == null) {
                        break commercialTireMatches;
                    }
                } else if (this$commercialTire.equals(other$commercialTire)) {
                    break commercialTireMatches;
                }
                
                return false;
            }
            
            Object this$prettifiedString = this.prettifiedString;
            Object other$prettifiedString = other.prettifiedString;
            if (this$prettifiedString == null) {
                if (other$prettifiedString != null) {
                    return false;
                }
            } else if (!this$prettifiedString.equals(other$prettifiedString)) {
                return false;
            }
            
            Object this$ratio = this.ratio;
            Object other$ratio = other.ratio;
            if (this$ratio == null) {
                if (other$ratio != null) {
                    return false;
                }
            } else if (!this$ratio.equals(other$ratio)) {
                return false;
            }
            
            // All thirteen parts matched, including any pairs that were both null.
            return true;
        }
    }
    
    /**
     * Getters return the stored reference itself, and TireSizeResultField has setters, so changing
     * a returned part changes this result's equals, hashCode and toString.
     */
    public TireSizeResultField getCommercialTire() {
        return this.commercialTire;
    }
    
    public TireSizeResultField getConstruction() {
        return this.construction;
    }
    
    public TireSizeResultField getDiameter() {
        return this.diameter;
    }
    
    public TireSizeResultField getExtraLoad() {
        return this.extraLoad;
    }
    
    public TireSizeResultField getLoadIndex() {
        return this.loadIndex;
    }
    
    public TireSizeResultField getPrettifiedString() {
        return this.prettifiedString;
    }
    
    public TireSizeResultField getPrettifiedStringWithMeta() {
        return this.prettifiedStringWithMeta;
    }
    
    public TireSizeResultField getRatio() {
        return this.ratio;
    }
    
    public TireSizeResultField getSpeedRating() {
        return this.speedRating;
    }
    
    public TireSizeResultField getText() {
        return this.text;
    }
    
    public TireSizeResultField getVehicleType() {
        return this.vehicleType;
    }
    
    public TireSizeResultField getWidth() {
        return this.width;
    }
    
    public TireSizeResultField getWinter() {
        return this.winter;
    }
    
    /**
     * Folds the parts with a multiply-by-31 scheme in the same order as equals, and each null part
     * adds 0, so equal objects hash alike. Int arithmetic wraps silently on overflow; with every
     * part null, the result is 1 multiplied by 31 thirteen times, cut down to 32 bits.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $winter = this.winter;
        // First two steps as an example: a null winter gives 1*31 + 0 = 31. A
        // prettifiedStringWithMeta whose hashCode is 5 then gives 31*31 + 5 = 966. Swapping any
        // two of these lines changes the values.
        result = result * 31 + ($winter == null ? 0 : $winter.hashCode());
        Object $prettifiedStringWithMeta = this.prettifiedStringWithMeta;
        result = result * 31 + ($prettifiedStringWithMeta == null ? 0 : $prettifiedStringWithMeta.hashCode());
        Object $diameter = this.diameter;
        result = result * 31 + ($diameter == null ? 0 : $diameter.hashCode());
        Object $extraLoad = this.extraLoad;
        result = result * 31 + ($extraLoad == null ? 0 : $extraLoad.hashCode());
        Object $loadIndex = this.loadIndex;
        result = result * 31 + ($loadIndex == null ? 0 : $loadIndex.hashCode());
        Object $width = this.width;
        result = result * 31 + ($width == null ? 0 : $width.hashCode());
        Object $construction = this.construction;
        result = result * 31 + ($construction == null ? 0 : $construction.hashCode());
        Object $speedRating = this.speedRating;
        result = result * 31 + ($speedRating == null ? 0 : $speedRating.hashCode());
        Object $text = this.text;
        result = result * 31 + ($text == null ? 0 : $text.hashCode());
        Object $vehicleType = this.vehicleType;
        result = result * 31 + ($vehicleType == null ? 0 : $vehicleType.hashCode());
        Object $commercialTire = this.commercialTire;
        result = result * 31 + ($commercialTire == null ? 0 : $commercialTire.hashCode());
        Object $prettifiedString = this.prettifiedString;
        result = result * 31 + ($prettifiedString == null ? 0 : $prettifiedString.hashCode());
        Object $ratio = this.ratio;
        result = result * 31 + ($ratio == null ? 0 : $ratio.hashCode());
        return result;
    }
    
    /**
     * Setters accept null, which equals, hashCode and toString all handle; the argument is not
     * checked here.
     */
    public void setCommercialTire(TireSizeResultField commercialTire) {
        this.commercialTire = commercialTire;
    }
    
    public void setConstruction(TireSizeResultField construction) {
        this.construction = construction;
    }
    
    public void setDiameter(TireSizeResultField diameter) {
        this.diameter = diameter;
    }
    
    public void setExtraLoad(TireSizeResultField extraLoad) {
        this.extraLoad = extraLoad;
    }
    
    public void setLoadIndex(TireSizeResultField loadIndex) {
        this.loadIndex = loadIndex;
    }
    
    public void setPrettifiedString(TireSizeResultField prettifiedString) {
        this.prettifiedString = prettifiedString;
    }
    
    public void setPrettifiedStringWithMeta(TireSizeResultField prettifiedStringWithMeta) {
        this.prettifiedStringWithMeta = prettifiedStringWithMeta;
    }
    
    public void setRatio(TireSizeResultField ratio) {
        this.ratio = ratio;
    }
    
    public void setSpeedRating(TireSizeResultField speedRating) {
        this.speedRating = speedRating;
    }
    
    public void setText(TireSizeResultField text) {
        this.text = text;
    }
    
    public void setVehicleType(TireSizeResultField vehicleType) {
        this.vehicleType = vehicleType;
    }
    
    public void setWidth(TireSizeResultField width) {
        this.width = width;
    }
    
    public void setWinter(TireSizeResultField winter) {
        this.winter = winter;
    }
    
    /**
     * Builds a debug string: an identity-hash prefix, then every part as name=value in
     * alphabetical order. Each present part is printed through its own toString, and an absent
     * part prints as "<null>".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The hex number comes from System.identityHashCode, not the overridden hashCode, so two
        // equal results print different prefixes.
        ToStringHelper.appendClassName(TireSizeResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[commercialTire=");
        // StringBuilder.append(Object) goes through String.valueOf, so a present part adds the
        // bracketed text of TireSizeResultField.toString.
        builder.append(this.commercialTire != null ? this.commercialTire : "<null>");
        builder.append(",construction=");
        builder.append(this.construction != null ? this.construction : "<null>");
        builder.append(",diameter=");
        builder.append(this.diameter != null ? this.diameter : "<null>");
        builder.append(",extraLoad=");
        builder.append(this.extraLoad != null ? this.extraLoad : "<null>");
        builder.append(",loadIndex=");
        builder.append(this.loadIndex != null ? this.loadIndex : "<null>");
        builder.append(",prettifiedString=");
        builder.append(this.prettifiedString != null ? this.prettifiedString : "<null>");
        builder.append(",prettifiedStringWithMeta=");
        builder.append(this.prettifiedStringWithMeta != null ? this.prettifiedStringWithMeta : "<null>");
        builder.append(",ratio=");
        builder.append(this.ratio != null ? this.ratio : "<null>");
        builder.append(",speedRating=");
        builder.append(this.speedRating != null ? this.speedRating : "<null>");
        builder.append(",text=");
        builder.append(this.text != null ? this.text : "<null>");
        builder.append(",vehicleType=");
        builder.append(this.vehicleType != null ? this.vehicleType : "<null>");
        builder.append(",width=");
        builder.append(this.width != null ? this.width : "<null>");
        // winter comes last, so it is the only part handed to ObjectFieldAppender, and that call's
        // returned char picks one of the two bracket branches below.
        builder.append(",winter=");
        // a trailing separator is replaced by the closing bracket
        if (ObjectFieldAppender.appendField(builder, this.winter != null ? this.winter : "<null>", ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
