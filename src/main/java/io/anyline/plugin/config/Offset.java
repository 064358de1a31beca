/*
 * Holds an x/y integer pair read from JSON; both coordinates start at 0 rather than null, and
 * equals and hashCode compare by value.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

public class Offset implements Serializable
{
  private final static long serialVersionUID = 3990427473216309723L;

  /**
   * Starts at 0 on construction. setX(null) still stores null, which toString prints as "<null>"
   * and equals matches only against another null.
   */
  @Json(name = "x")
  @Nullable
  private Integer x = 0;

  @Json(name = "y")
  @Nullable
  private Integer y = 0;

  public Integer getX() {
    return this.x;
  }

  public Integer getY() {
    return this.y;
  }

  public void setX(Integer x) {
    this.x = x;
  }

  public void setY(Integer y) {
    this.y = y;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(Offset.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("x");
    sb.append('=');
    Object value = this.x == null ? "<null>" : this.x;
    sb.append(value);
    sb.append(',');
    sb.append("y");
    sb.append('=');
    value = this.y == null ? "<null>" : this.y;
    sb.append(value);
    sb.append(',');
    if (sb.charAt(sb.length() - 1) == ',') {
      sb.setCharAt(sb.length() - 1, ']');
    } else {
      sb.append(']');
    }

    return sb.toString();
  }

  /**
   * For x = 2 and y = 3 the result is (31 + 2) * 31 + 3 = 1026, while the default 0,0 offset gives
   * 961. Swapping x and y changes the hash.
   */
  public int hashCode() {
    int result = 1;
    result = result * 31 + (this.x == null ? 0 : this.x.hashCode());
    result = result * 31 + (this.y == null ? 0 : this.y.hashCode());
    return result;
  }

  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof Offset)) {
      return false;
    } else {
      Offset rhs = (Offset)other;
      // Integers outside the small cached range are separate objects, so the != test alone is not
      // enough and Integer.equals decides.
      if (this.x != rhs.x && (this.x == null || !this.x.equals(rhs.x))) {
        return false;
      } else {
        return this.y != rhs.y && (this.y == null || !this.y.equals(rhs.y)) ? false : true;
      }
    }
  }
}
