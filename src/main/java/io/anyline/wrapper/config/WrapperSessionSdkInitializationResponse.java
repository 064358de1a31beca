/*
 * Carries the outcome of an SDK initialization as an initialized flag plus optional details for
 * the failed and succeeded cases, each mapped to a JSON key by Moshi's @Json. The class does not
 * tie these together, so both detail objects can be set or can disagree with the flag, and readers
 * should check each one for null. @Valid on the two detail fields lets an external Bean Validation
 * run descend into them. equals and hashCode walk the fields in the order initialized, failInfo,
 * succeedInfo, and toString prints them in that order.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionSdkInitializationResponse implements Serializable {

    /**
     * Fixed for Java serialization compatibility; a new value would reject previously serialized
     * instances.
     */
    private static final long serialVersionUID = 431565721466207306L;

    @Json(name = "failInfo")
    @Nullable
    @Valid
    private WrapperSessionSdkInitializationResponseNotInitialized failInfo;

    @Json(name = "succeedInfo")
    @Nullable
    @Valid
    private WrapperSessionSdkInitializationResponseInitialized succeedInfo;

    @Json(name = "initialized")
    @Nullable
    private Boolean initialized = Boolean.FALSE;

    /**
     * 
     * Create an instance of WrapperSessionSdkInitializationResponse
     * 
     */
    public WrapperSessionSdkInitializationResponse() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionSdkInitializationResponse)) {
            return false;
        }
        final WrapperSessionSdkInitializationResponse rhs = ((WrapperSessionSdkInitializationResponse) other);
        // Applies the same null-safe rule to each field: same reference, or equal non-null values.
        return ((((this.initialized == rhs.initialized)||((this.initialized!= null)&&this.initialized.equals(rhs.initialized)))&&((this.failInfo == rhs.failInfo)||((this.failInfo!= null)&&this.failInfo.equals(rhs.failInfo))))&&((this.succeedInfo == rhs.succeedInfo)||((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo))));
    }

    public WrapperSessionSdkInitializationResponseNotInitialized getFailInfo() {
        return this.failInfo;
    }

    /**
     * Whether the SDK is initialized or not
     * 
     */
    public Boolean getInitialized() {
        return this.initialized;
    }

    public WrapperSessionSdkInitializationResponseInitialized getSucceedInfo() {
        return this.succeedInfo;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: with the default flag and both details null, the first step gives 31 +
        // Boolean.FALSE.hashCode() = 31 + 1237 = 1268. The next two steps multiply by 31 and add
        // 0, giving 39308 and then 1218548.
        result = ((result* 31)+((this.initialized == null)? 0 :this.initialized.hashCode()));
        result = ((result* 31)+((this.failInfo == null)? 0 :this.failInfo.hashCode()));
        result = ((result* 31)+((this.succeedInfo == null)? 0 :this.succeedInfo.hashCode()));
        return result;
    }

    public void setFailInfo(final WrapperSessionSdkInitializationResponseNotInitialized failInfo) {
        this.failInfo = failInfo;
    }

    /**
     * Whether the SDK is initialized or not
     * 
     */
    public void setInitialized(final Boolean initialized) {
        this.initialized = initialized;
    }

    public void setSucceedInfo(final WrapperSessionSdkInitializationResponseInitialized succeedInfo) {
        this.succeedInfo = succeedInfo;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(WrapperSessionSdkInitializationResponse.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("initialized");
        builder.append('=');
        builder.append(((this.initialized == null)?"<null>":this.initialized));
        separator = ',';
        builder.append(separator).append("failInfo");
        builder.append('=');
        // failInfo is appended through its own toString, while only succeedInfo goes through
        // ObjectFieldAppender below.
        builder.append(((this.failInfo == null)?"<null>":this.failInfo));
        separator = ',';
        builder.append(separator).append("succeedInfo");
        builder.append('=');
        // The returned separator decides whether BracketCloser or a plain ']' closes the bracket
        // opened after the identity hash.
        separator = ObjectFieldAppender.appendField(builder, ((this.succeedInfo == null)?"<null>":this.succeedInfo), separator, 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
