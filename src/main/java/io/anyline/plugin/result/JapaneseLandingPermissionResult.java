/*
 * Wraps a single JlpResult under the JSON key result via Moshi's @Json mapping and gives the
 * wrapper value semantics by delegating equals, hashCode and toString to that object. The field is
 * marked non-null and @Valid, so a Bean Validation run cascades into the nested object, but
 * nothing here enforces it: a new instance holds null until setResult is called.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class JapaneseLandingPermissionResult implements Serializable
{

  private static final long serialVersionUID = -2997880059385847130L;
  @Json(name = "result")
  @Nonnull
  @Valid
  @NotNull
  private JlpResult result;

  @Override
  public boolean equals(final Object other)
  {
    if (other == this)
    {
      return true;
    }
    if (!(other instanceof JapaneseLandingPermissionResult))
    {
      return false;
    }
    JapaneseLandingPermissionResult rhs = ((JapaneseLandingPermissionResult) other);
    return ((this.result == rhs.result) || ((this.result != null) && this.result.equals(rhs.result)));
  }

  public JlpResult getResult()
  {
    return result;
  }

  @Override
  public int hashCode()
  {
    // The local result shadows the field, which is reached as this.result; a null field gives 31,
    // otherwise 31 plus the JlpResult's hash.
    int result = 1;
    result = ((result * 31) + ((this.result == null) ? 0 : this.result.hashCode()));
    return result;
  }

  public void setResult(JlpResult result)
  {
    this.result = result;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(JapaneseLandingPermissionResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("result");
    sb.append('=');
    sb.append(((this.result == null) ? "<null>" : this.result));
    sb.append(',');
    if (sb.charAt((sb.length() - 1)) == ',') {
      sb.setCharAt((sb.length() - 1), ']');
    } else {
      sb.append(']');
    }
    return sb.toString();
  }

}
