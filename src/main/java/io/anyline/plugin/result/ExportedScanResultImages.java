/*
 * Holds three optional image strings of a scan result, read from and written to the JSON keys
 * image, cutoutImage and faceImage through Moshi's @Json names. equals, hashCode and toString all
 * read the same three fields, so two instances with equal strings are interchangeable in sets and
 * as map keys; setters mutate in place.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

public class ExportedScanResultImages implements Serializable
{

  /**
   * Fixes the Java serialization identity, so changing it makes previously serialized instances
   * fail to deserialize.
   */
  private static final long serialVersionUID = 5340590770003186886L;
  @Json(name = "image")
  @Nullable
  private String image;
  @Json(name = "cutoutImage")
  @Nullable
  private String cutoutImage;
  @Json(name = "faceImage")
  @Nullable
  private String faceImage;

  @Override
  public boolean equals(final Object other)
  {
    if (other == this)
    {
      return true;
    }
    if ((other instanceof ExportedScanResultImages) == false)
    {
      return false;
    }
    ExportedScanResultImages rhs = ((ExportedScanResultImages) other);
    // Each field matches when both sides are null or both strings are equal; a null on one side
    // only makes the objects unequal.
    return (((this.image == rhs.image) || ((this.image != null) && this.image.equals(rhs.image))) && ((this.cutoutImage == rhs.cutoutImage) || ((this.cutoutImage != null) && this.cutoutImage.equals(rhs.cutoutImage))) && ((this.faceImage == rhs.faceImage) || ((this.faceImage != null) && this.faceImage.equals(rhs.faceImage))));
  }

  public String getCutoutImage()
  {
    return cutoutImage;
  }

  public String getFaceImage()
  {
    return faceImage;
  }

  public String getImage()
  {
    return image;
  }

  @Override
  public int hashCode()
  {
    // Folds the fields with multiplier 31, null counting as 0; with all three null the value goes
    // 1, 31, 961, 29791.
    int result = 1;
    result = ((result * 31) + ((this.image == null) ? 0 : this.image.hashCode()));
    result = ((result * 31) + ((this.cutoutImage == null) ? 0 : this.cutoutImage.hashCode()));
    result = ((result * 31) + ((this.faceImage == null) ? 0 : this.faceImage.hashCode()));
    return result;
  }

  public void setCutoutImage(String cutoutImage)
  {
    this.cutoutImage = cutoutImage;
  }

  public void setFaceImage(String faceImage)
  {
    this.faceImage = faceImage;
  }

  public void setImage(String image)
  {
    this.image = image;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(ExportedScanResultImages.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("image");
    sb.append('=');
    sb.append(((this.image == null) ? "<null>" : this.image));
    sb.append(',');
    sb.append("cutoutImage");
    sb.append('=');
    sb.append(((this.cutoutImage == null) ? "<null>" : this.cutoutImage));
    sb.append(',');
    sb.append("faceImage");
    sb.append('=');
    sb.append(((this.faceImage == null) ? "<null>" : this.faceImage));
    sb.append(',');
    // Every field adds a trailing comma, so the last one becomes the closing bracket, giving
    // image=<null>,cutoutImage=<null>,faceImage=<null>] for an empty instance.
    if (sb.charAt((sb.length() - 1)) == ',') {
      sb.setCharAt((sb.length() - 1), ']');
    } else {
      sb.append(']');
    }
    return sb.toString();
  }

}
