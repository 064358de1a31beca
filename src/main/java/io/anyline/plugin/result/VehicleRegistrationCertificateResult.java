/*
 * Holds a VrcResult together with a Visualization under the JSON keys "result" and
 * "visualization", and compares and hashes by both. Both members carry non-null validation
 * annotations, but nothing in this class enforces them. The constructor leaves both null and the
 * setters take any value, so every method here checks for null itself.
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

public class VehicleRegistrationCertificateResult implements Serializable {
    
    /**
     * Keeps serialized instances readable; changing it breaks deserialization of existing streams.
     */
    private static final long serialVersionUID = 1339693805445655039L;
    
    @Json(name = "result")
    private @Nonnull
    @
        NotNull
    @
        Valid
    VrcResult result;
    
    @Json(name = "visualization")
    private @Nonnull
    @Nullable
    @
        NotNull
    @
        Valid
    Visualization visualization;
    
    /**
     * Leaves result and visualization null until Moshi or the setters fill them.
     */
    public VehicleRegistrationCertificateResult() {
    }
    
    /**
     * result is compared before visualization, and a mismatch in result returns before
     * visualization is read.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof VehicleRegistrationCertificateResult)) {
            return false;
        } else {
            VehicleRegistrationCertificateResult other = (VehicleRegistrationCertificateResult)o;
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
    
    public VrcResult getResult() {
        return this.result;
    }
    
    public Visualization getVisualization() {
        return this.visualization;
    }
    
    /**
     * Same two-step scheme as equals: a fresh instance with both members null hashes to (1*31 +
     * 0)*31 + 0 = 961, and equal instances always produce equal values.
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
    
    public void setResult(VrcResult result) {
        this.result = result;
    }
    
    /**
     * Accepts null as well; toString then prints "<null>" for it.
     */
    public void setVisualization(Visualization visualization) {
        this.visualization = visualization;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(VehicleRegistrationCertificateResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[result=");
        // Uses the Object overload of append, so the nested VrcResult prints through its own
        // toString.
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
