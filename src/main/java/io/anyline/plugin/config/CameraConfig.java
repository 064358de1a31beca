/*
 * Holds the camera settings as a mutable bean that Moshi can bind from JSON, each field mapped
 * through its @Json name to a key spelled the same as the field. Fields start at their initializer
 * values when the object is built through the implicit no-argument constructor. Every setter
 * overwrites one field with no checking, so null and out-of-range values are kept as given, and
 * the javax.validation annotations only take effect when a validator is run over the object.
 * equals, hashCode and toString all cover the same thirteen fields, so a new field has to be added
 * to all three to keep equal objects hashing alike.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

/**
 * Camera configuration.
 */
public class CameraConfig implements Serializable
{


    /**
     * Java serialization compares this number when reading a stream, so changing it makes
     * previously serialized instances fail to load with an InvalidClassException.
     */
    private final static long serialVersionUID = 8449119226926349726L;
    /**
     * A free string, not an enum, so any value the JSON or the setter supplies, including null, is
     * kept without matching it against a known camera name.
     */
    @Json(name = "defaultCamera")
    @Nullable
    private String defaultCamera = "BACK";
    /**
     * All flags and numbers are boxed types so they can hold null, which means a caller that
     * unboxes a getter result to a primitive gets a NullPointerException when the value was set to
     * null.
     */
    @Json(name = "zoomGesture")
    @Nullable
    private Boolean zoomGesture = false;
    /**
     * The four Double fields start at 0.0 rather than null, so an unconfigured object and one
     * explicitly set to 0.0 compare equal.
     */
    @Json(name = "focalLength")
    @Nullable
    private Double focalLength = 0.0;
    @Json(name = "zoomRatio")
    @Nullable
    private Double zoomRatio = 0.0;
    @Json(name = "maxZoomRatio")
    @Nullable
    private Double maxZoomRatio = 0.0;
    @Json(name = "maxFocalLength")
    @Nullable
    private Double maxFocalLength = 0.0;
    @Json(name = "fallbackCameras")
    @Nullable
    @Valid
    private List<String> fallbackCameras;

    @Json(name = "pictureResolution")
    @Nullable
    private String pictureResolution;

    @Json(name = "captureResolution")
    @Nonnull
    @NotNull
    private String captureResolution;

    @Json(name = "enableTapToFocus")
    @Nullable
    private Boolean enableTapToFocus = true;

    /**
     * The bounds are inclusive, so 1000 and 60000 pass and 999 does not, but only a validator
     * checks them; null also passes these two constraints under Bean Validation rules, and the
     * default of 5000 lies inside the range.
     */
    @Json(name = "tapToFocusTimeoutMs")
    @Nullable
    @DecimalMin(value = "1000")
    @DecimalMax(value = "60000")
    private Integer tapToFocusTimeoutMs = 5000;

    @Json(name = "enableFlipFramesLeftRight")
    @Nullable
    private Boolean enableFlipFramesLeftRight = false;

    @Json(name = "enableFlipFramesTopBottom")
    @Nullable
    private Boolean enableFlipFramesTopBottom = false;

    /**
     * Returns true for the same instance, false for null or a non-CameraConfig, and otherwise
     * compares all thirteen fields; instanceof also accepts subclasses.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof CameraConfig))
        {
            return false;
        }

        CameraConfig rhs = ((CameraConfig) o);

        // For each field, == covers two nulls or the same reference, and otherwise equals is
        // called only on a non-null left side, so null against non-null is false; Double.equals
        // treats NaN as equal to NaN and 0.0 as different from -0.0.
        return (this.pictureResolution == rhs.pictureResolution || (this.pictureResolution != null && this.pictureResolution.equals(rhs.pictureResolution)))
                && (this.defaultCamera == rhs.defaultCamera || (this.defaultCamera != null && this.defaultCamera.equals(rhs.defaultCamera)))
                && (this.captureResolution == rhs.captureResolution || (this.captureResolution != null && this.captureResolution.equals(rhs.captureResolution)))
                && (this.maxFocalLength == rhs.maxFocalLength || (this.maxFocalLength != null && this.maxFocalLength.equals(rhs.maxFocalLength)))
                && (this.enableFlipFramesTopBottom == rhs.enableFlipFramesTopBottom || (this.enableFlipFramesTopBottom != null && this.enableFlipFramesTopBottom.equals(rhs.enableFlipFramesTopBottom)))
                && (this.zoomGesture == rhs.zoomGesture || (this.zoomGesture != null && this.zoomGesture.equals(rhs.zoomGesture)))
                && (this.fallbackCameras == rhs.fallbackCameras || (this.fallbackCameras != null && this.fallbackCameras.equals(rhs.fallbackCameras)))
                && (this.tapToFocusTimeoutMs == rhs.tapToFocusTimeoutMs || (this.tapToFocusTimeoutMs != null && this.tapToFocusTimeoutMs.equals(rhs.tapToFocusTimeoutMs)))
                && (this.maxZoomRatio == rhs.maxZoomRatio || (this.maxZoomRatio != null && this.maxZoomRatio.equals(rhs.maxZoomRatio)))
                && (this.enableFlipFramesLeftRight == rhs.enableFlipFramesLeftRight || (this.enableFlipFramesLeftRight != null && this.enableFlipFramesLeftRight.equals(rhs.enableFlipFramesLeftRight)))
                && (this.zoomRatio == rhs.zoomRatio || (this.zoomRatio != null && this.zoomRatio.equals(rhs.zoomRatio)))
                && (this.enableTapToFocus == rhs.enableTapToFocus || (this.enableTapToFocus != null && this.enableTapToFocus.equals(rhs.enableTapToFocus)))
                && (this.focalLength == rhs.focalLength || (this.focalLength != null && this.focalLength.equals(rhs.focalLength)));
    }

    /**
     * Specifies the resolution that is being used for the video stream or photos.
     *
     * @return captureResolution
     */
    public String getCaptureResolution()
    {
        return this.captureResolution;
    }

    /**
     * The default camera when opening the camera view for the first time (default is BACK)
     *
     * @return defaultCamera
     */
    public String getDefaultCamera()
    {
        return this.defaultCamera;
    }

    /**
     * Set to TRUE to enable mirroring on left/right axis
     *
     * @return enableFlipFramesLeftRight
     */
    public Boolean getEnableFlipFramesLeftRight()
    {
        return this.enableFlipFramesLeftRight;
    }

    /**
     * Set to TRUE to enable mirroring on top/bottom axis
     *
     * @return enableFlipFramesTopBottom
     */
    public Boolean getEnableFlipFramesTopBottom()
    {
        return this.enableFlipFramesTopBottom;
    }

    /**
     * Set to TRUE to enable tap to focus (default is TRUE).
     *
     * @return enableTapToFocus
     */
    public Boolean getEnableTapToFocus()
    {
        return this.enableTapToFocus;
    }

    /**
     * The fallback cameras, in configured order.
     *
     * @return fallbackCameras
     */
    public List<String> getFallbackCameras()
    {
        // Returns the stored list itself, so changes made through it alter this config's state
        // directly.
        return this.fallbackCameras;
    }

    /**
     * The camera focal length.
     *
     * @return focalLength
     */
    public Double getFocalLength()
    {
        return this.focalLength;
    }

    /**
     * The maximum focal length.
     *
     * @return maxFocalLength
     */
    public Double getMaxFocalLength()
    {
        return this.maxFocalLength;
    }

    /**
     * The maximum zoom ratio.
     *
     * @return maxZoomRatio
     */
    public Double getMaxZoomRatio()
    {
        return this.maxZoomRatio;
    }

    /**
     * Specifies the resolution that is being used for the video stream or photos.
     *
     * @return pictureResolution
     */
    public String getPictureResolution()
    {
        return this.pictureResolution;
    }

    /**
     * The tap to focus timeout period in ms (default is 5000). Limited to min. 1000 and max. 60000.
     *
     * @return tapToFocusTimeoutMs
     */
    public Integer getTapToFocusTimeoutMs()
    {
        // Can return null or an out-of-range number, since the setter accepts both and nothing
        // here applies the documented limits.
        return this.tapToFocusTimeoutMs;
    }

    /**
     * Set to TRUE or FALSE to turn zoom gesture on or off.
     *
     * @return zoomGesture
     */
    public Boolean getZoomGesture()
    {
        return this.zoomGesture;
    }

    /**
     * Specifies the zoom ratio.
     *
     * @return zoomRatio
     */
    public Double getZoomRatio()
    {
        return this.zoomRatio;
    }


    /**
     * Folds the same thirteen fields as equals with the multiply-by-31 scheme, so equal configs
     * always hash equal; a null field adds 0, int overflow wraps silently, and with every field
     * null the result is 31 raised to the 13th power, truncated to an int.
     */
    @Override
    public int hashCode()
    {
        int result = 1;

        // The field order fixes the resulting numbers; reordering these lines changes the hash
        // values but not their consistency with equals.
        result = ((31 * result)+(((this.pictureResolution) == null)? 0 : this.pictureResolution.hashCode()));
        result = ((31 * result)+(((this.defaultCamera) == null)? 0 : this.defaultCamera.hashCode()));
        result = ((31 * result)+(((this.captureResolution) == null)? 0 : this.captureResolution.hashCode()));
        result = ((31 * result)+(((this.maxFocalLength) == null)? 0 : this.maxFocalLength.hashCode()));
        result = ((31 * result)+(((this.enableFlipFramesTopBottom) == null)? 0 : this.enableFlipFramesTopBottom.hashCode()));
        result = ((31 * result)+(((this.zoomGesture) == null)? 0 : this.zoomGesture.hashCode()));
        result = ((31 * result)+(((this.fallbackCameras) == null)? 0 : this.fallbackCameras.hashCode()));
        result = ((31 * result)+(((this.tapToFocusTimeoutMs) == null)? 0 : this.tapToFocusTimeoutMs.hashCode()));
        result = ((31 * result)+(((this.maxZoomRatio) == null)? 0 : this.maxZoomRatio.hashCode()));
        result = ((31 * result)+(((this.enableFlipFramesLeftRight) == null)? 0 : this.enableFlipFramesLeftRight.hashCode()));
        result = ((31 * result)+(((this.zoomRatio) == null)? 0 : this.zoomRatio.hashCode()));
        result = ((31 * result)+(((this.enableTapToFocus) == null)? 0 : this.enableTapToFocus.hashCode()));
        result = ((31 * result)+(((this.focalLength) == null)? 0 : this.focalLength.hashCode()));
        return result;
    }

    /**
     * Specifies the resolution that is being used for the video stream or photos.
     *
     * @param captureResolution
     *         captureResolution
     */
    public void setCaptureResolution(final String captureResolution)
    {
        // Accepts null without complaint, leaving the @NotNull rule on the field to a validator.
        this.captureResolution = captureResolution;
    }

    /**
     * The default camera when opening the camera view for the first time (default is BACK)
     *
     * @param defaultCamera
     *         defaultCamera
     */
    public void setDefaultCamera(final String defaultCamera)
    {
        this.defaultCamera = defaultCamera;
    }

    /**
     * Set to TRUE to enable mirroring on left/right axis
     *
     * @param enableFlipFramesLeftRight
     *         enableFlipFramesLeftRight
     */
    public void setEnableFlipFramesLeftRight(final Boolean enableFlipFramesLeftRight)
    {
        this.enableFlipFramesLeftRight = enableFlipFramesLeftRight;
    }

    /**
     * Set to TRUE to enable mirroring on top/bottom axis
     *
     * @param enableFlipFramesTopBottom
     *         enableFlipFramesTopBottom
     */
    public void setEnableFlipFramesTopBottom(final Boolean enableFlipFramesTopBottom)
    {
        this.enableFlipFramesTopBottom = enableFlipFramesTopBottom;
    }

    /**
     * Set to TRUE to enable tap to focus (default is TRUE).
     *
     * @param enableTapToFocus
     *         enableTapToFocus
     */
    public void setEnableTapToFocus(final Boolean enableTapToFocus)
    {
        this.enableTapToFocus = enableTapToFocus;
    }

    /**
     * The fallback cameras, in configured order.
     *
     * @param fallbackCameras
     *         fallbackCameras
     */
    public void setFallbackCameras(final List<String> fallbackCameras)
    {
        // Stores the reference, not a copy; passing null clears the list.
        this.fallbackCameras = fallbackCameras;
    }

    /**
     * The camera focal length.
     *
     * @param focalLength
     *         focalLength
     */
    public void setFocalLength(final Double focalLength)
    {
        this.focalLength = focalLength;
    }

    /**
     * The maximum focal length.
     *
     * @param maxFocalLength
     *         maxFocalLength
     */
    public void setMaxFocalLength(final Double maxFocalLength)
    {
        this.maxFocalLength = maxFocalLength;
    }

    /**
     * The maximum zoom ratio.
     *
     * @param maxZoomRatio
     *         maxZoomRatio
     */
    public void setMaxZoomRatio(final Double maxZoomRatio)
    {
        this.maxZoomRatio = maxZoomRatio;
    }

    /**
     * Specifies the resolution that is being used for the video stream or photos.
     *
     * @param pictureResolution
     *         pictureResolution
     */
    public void setPictureResolution(final String pictureResolution)
    {
        this.pictureResolution = pictureResolution;
    }

    /**
     * The tap to focus timeout period in ms (default is 5000). Limited to min. 1000 and max. 60000.
     *
     * @param tapToFocusTimeoutMs
     *         tapToFocusTimeoutMs
     */
    public void setTapToFocusTimeoutMs(final Integer tapToFocusTimeoutMs)
    {
        // Stores the value without applying the 1000 to 60000 range, so for example 500 is kept
        // until a validator flags it.
        this.tapToFocusTimeoutMs = tapToFocusTimeoutMs;
    }

    /**
     * Set to TRUE or FALSE to turn zoom gesture on or off.
     *
     * @param zoomGesture
     *         zoomGesture
     */
    public void setZoomGesture(final Boolean zoomGesture)
    {
        this.zoomGesture = zoomGesture;
    }

    /**
     * Specifies the zoom ratio.
     *
     * @param zoomRatio
     *         zoomRatio
     */
    public void setZoomRatio(final Double zoomRatio)
    {
        this.zoomRatio = zoomRatio;
    }


    /**
     * Produces the class name, '@', the identity hash in hex, then every field as name=value
     * inside brackets; the identity hash makes two equal configs print different prefixes.
     */
    @Override
    public String toString()
    {

        StringBuilder str = (new StringBuilder(io.anyline.plugin.config.CameraConfig.class.getName()));
        str.append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[').append("captureResolution");
        str.append('=');
        // A null field prints as the literal text <null>, which cannot be told apart from a string
        // field whose value is that same text.
        final Object captureResolution = ((this.captureResolution == null)?"<null>" : this.captureResolution);
        str.append(captureResolution).append(',');
        str.append("pictureResolution");
        str.append('=');
        final Object pictureResolution = ((this.pictureResolution == null)?"<null>" :this.pictureResolution);
        str.append(pictureResolution).append(',');
        str.append("defaultCamera");
        str.append('=');
        final Object defaultCamera = ((this.defaultCamera == null)?"<null>" :this.defaultCamera);
        str.append(defaultCamera).append(',');
        str.append("zoomGesture");
        str.append('=');
        final Object zoomGesture = ((this.zoomGesture == null)?"<null>" :this.zoomGesture);
        str.append(zoomGesture).append(',');
        str.append("focalLength");
        str.append('=');
        final Object focalLength = ((this.focalLength == null)?"<null>" :this.focalLength);
        str.append(focalLength).append(',');
        str.append("zoomRatio");
        str.append('=');
        final Object zoomRatio = ((this.zoomRatio == null)?"<null>" :this.zoomRatio);
        str.append(zoomRatio).append(',');
        str.append("maxZoomRatio");
        str.append('=');
        final Object maxZoomRatio = ((this.maxZoomRatio == null)?"<null>" :this.maxZoomRatio);
        str.append(maxZoomRatio).append(',');
        str.append("maxFocalLength");
        str.append('=');
        final Object maxFocalLength = ((this.maxFocalLength == null)?"<null>" : this.maxFocalLength);
        str.append(maxFocalLength).append(',');
        str.append("fallbackCameras");
        str.append('=');
        // The list is printed through its own toString, giving its elements in square brackets
        // inside the outer brackets.
        final Object fallbackCameras = ((this.fallbackCameras == null)?"<null>" : this.fallbackCameras);
        str.append(fallbackCameras).append(',');
        str.append("enableTapToFocus");
        str.append('=');
        final Object enableTapToFocus = ((this.enableTapToFocus == null)?"<null>" : this.enableTapToFocus);
        str.append(enableTapToFocus).append(',');
        str.append("tapToFocusTimeoutMs");
        str.append('=');
        final Object tapToFocusTimeoutMs = ((this.tapToFocusTimeoutMs == null)?"<null>" : this.tapToFocusTimeoutMs);
        str.append(tapToFocusTimeoutMs).append(',');
        str.append("enableFlipFramesLeftRight");
        str.append('=');
        final Object enableFlipFramesLeftRight = ((this.enableFlipFramesLeftRight == null)?"<null>" : this.enableFlipFramesLeftRight);
        str.append(enableFlipFramesLeftRight).append(',');
        str.append("enableFlipFramesTopBottom");
        str.append('=');
        final Object enableFlipFramesTopBottom = ((this.enableFlipFramesTopBottom == null)?"<null>" : this.enableFlipFramesTopBottom);
        str.append(enableFlipFramesTopBottom).append(',');
        // Every field appends a trailing comma, so the last one is overwritten with the closing
        // bracket instead of leaving ",]" at the end.
        if (str.charAt((str.length()- 1)) == ',') {
            str.setCharAt((str.length()- 1), ']');
        } else {
            str.append(']');
        }
        return str.toString();
    }

}
