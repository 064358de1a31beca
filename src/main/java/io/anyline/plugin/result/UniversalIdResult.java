/*
 * Pairs an IdResult with an optional Visualization under the JSON keys "result" and
 * "visualization", with value equality over both. result is marked @Nonnull and @NotNull, but the
 * no-arg constructor leaves it null and setResult accepts null. For that reason equals, hashCode
 * and toString all test it for null before using it.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class UniversalIdResult implements Serializable {
    
    /**
     * This number must stay the same for instances serialized earlier to deserialize.
     */
    private static final long serialVersionUID = -7849722592896749414L;
    
    @Json(name = "result")
    private @Nonnull
    @
        NotNull
    @
        Valid
    IdResult result;
    
    @Json(name = "visualization")
    private @Nullable @Valid
    Visualization visualization;
    
    public UniversalIdResult() {
    }
    
    /**
     * Delegates to IdResult.equals and Visualization.equals, so equality goes only as deep as
     * those classes define it; result is compared first.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof UniversalIdResult)) {
            return false;
        } else {
            UniversalIdResult other = (UniversalIdResult)o;
            Object this$result = this.result;
            Object other$result = other.result;
            if (this$result == null) {
                if (other$result != null) {
                    return false;
                }
            } else if (!this$result.equals(other$result)) {
                return false;
            }
            
            Object this$visualization = this.visualization;
            Object other$visualization = other.visualization;
            if (this$visualization == null) {
                if (other$visualization != null) {
                    return false;
                }
            } else if (!this$visualization.equals(other$visualization)) {
                return false;
            }
            
            return true;
        }
    }
    
    public IdResult getResult() {
        return this.result;
    }
    
    public Visualization getVisualization() {
        return this.visualization;
    }
    
    /**
     * result is added first, so swapping the two lines changes every hash. With result hashing to
     * 2 and visualization null, the value is (1*31 + 2)*31 + 0 = 1023.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $result = this.result;
        result = result * 31 + ($result == null ? 0 : $result.hashCode());
        Object $visualization = this.visualization;
        result = result * 31 + ($visualization == null ? 0 : $visualization.hashCode());
        return result;
    }
    
    /**
     * Stores the argument as given; the validation annotations on the field are not consulted, and
     * null is accepted.
     */
    public void setResult(IdResult result) {
        this.result = result;
    }
    
    public void setVisualization(Visualization visualization) {
        this.visualization = visualization;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(UniversalIdResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[result=");
        // The ternary mixes IdResult and String, so the Object overload of append runs and prints
        // through IdResult's toString.
        builder.append(this.result == null ? "<null>" : this.result);
        builder.append(",visualization=");
        // a trailing separator is replaced by the closing bracket
        if (ObjectFieldAppender.appendField(builder, this.visualization != null ? this.visualization : "<null>", ',', 1) == ',') {
            BracketCloser.replaceLast(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
