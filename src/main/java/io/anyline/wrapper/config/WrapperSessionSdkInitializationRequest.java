/*
 * Holds the license key, optional cache settings and asset path prefix as a serializable bean,
 * with each field bound through Moshi's @Json to the JSON key of the same name. Callers fill it
 * through setters, and nothing here checks the values. licenseKey is marked @Nonnull and @NotNull,
 * but only a Bean Validation run outside this class acts on that, and @Valid on cacheConfig lets
 * such a run descend into the nested object. equals and hashCode both cover all three fields, so
 * an instance behaves as a map key only while none of them changes.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class WrapperSessionSdkInitializationRequest implements Serializable {

    /**
     * Fixed so that Java serialization keeps accepting stored instances; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = -4887591387589784394L;

    @Json(name = "licenseKey")
    @Nonnull
    @NotNull
    private String licenseKey;

    @Json(name = "cacheConfig")
    @Nullable
    @Valid
    private WrapperSessionSdkInitializationCacheConfig cacheConfig;

    @Json(name = "assetPathPrefix")
    @Nullable
    private String assetPathPrefix = "";

    /**
     * 
     * Create an instance of WrapperSessionSdkInitializationRequest
     * 
     */
    public WrapperSessionSdkInitializationRequest() {
        super();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WrapperSessionSdkInitializationRequest)) {
            return false;
        }
        final WrapperSessionSdkInitializationRequest rhs = ((WrapperSessionSdkInitializationRequest) other);
        // Each field matches if both sides hold the same reference, including both null, or if
        // equals holds on a non-null left side. instanceof lets subclass instances compare equal.
        return (((this.licenseKey == rhs.licenseKey)||((this.licenseKey!= null)&&this.licenseKey.equals(rhs.licenseKey)))&&((this.cacheConfig == rhs.cacheConfig)||((this.cacheConfig!= null)&&this.cacheConfig.equals(rhs.cacheConfig))))&&((this.assetPathPrefix == rhs.assetPathPrefix)||((this.assetPathPrefix!= null)&&this.assetPathPrefix.equals(rhs.assetPathPrefix)));
    }

    public String getAssetPathPrefix() {
        return this.assetPathPrefix;
    }

    public WrapperSessionSdkInitializationCacheConfig getCacheConfig() {
        return this.cacheConfig;
    }

    /**
     * Your license key
     * (Required)
     * 
     */
    public String getLicenseKey() {
        return this.licenseKey;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: with all three fields null the result runs 1, 31, 961, 29791, since each
        // step multiplies by 31 and adds 0.
        result = ((result* 31)+((this.licenseKey == null)? 0 :this.licenseKey.hashCode()));
        result = ((result* 31)+((this.cacheConfig == null)? 0 :this.cacheConfig.hashCode()));
        result = ((result* 31)+((this.assetPathPrefix == null)? 0 :this.assetPathPrefix.hashCode()));
        return result;
    }

    public void setAssetPathPrefix(final String assetPathPrefix) {
        this.assetPathPrefix = assetPathPrefix;
    }

    public void setCacheConfig(final WrapperSessionSdkInitializationCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /**
     * Your license key
     * (Required)
     * 
     */
    public void setLicenseKey(final String licenseKey) {
        // No null check: a null key is stored, and only an external validator would report it.
        this.licenseKey = licenseKey;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // The identity hash makes two equal instances print differently, so printed strings cannot
        // be used to compare them.
        ToStringHelper.appendClassName(WrapperSessionSdkInitializationRequest.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        char separator;
        builder.append("licenseKey");
        builder.append('=');
        builder.append(((this.licenseKey == null)?"<null>":this.licenseKey));
        separator = ',';
        builder.append(separator).append("assetPathPrefix");
        builder.append('=');
        builder.append(((this.assetPathPrefix == null)?"<null>":this.assetPathPrefix));
        separator = ',';
        builder.append(separator).append("cacheConfig");
        builder.append('=');
        // Only the last field goes through ObjectFieldAppender, and the separator it returns picks
        // which branch below closes the bracket opened after the identity hash.
        separator = ObjectFieldAppender.appendField(builder, ((this.cacheConfig == null)?"<null>":this.cacheConfig), separator, 1);
        if (separator == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
