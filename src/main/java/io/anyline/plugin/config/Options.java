/*
 * Has no settings, so toString prints only the class name, the identity hash and "[]". hashCode is
 * always 1, and every Options instance equals every other one.
 */
package io.anyline.plugin.config;

import java.io.Serializable;

public class Options implements Serializable
{
  private final static long serialVersionUID = -7439111427270293609L;

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(Options.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    if (sb.charAt(sb.length() - 1) == ',') {
      sb.setCharAt(sb.length() - 1, ']');
    } else {
      sb.append(']');
    }

    return sb.toString();
  }

  public int hashCode() {
    int result = 1;
    return result;
  }

  public boolean equals(Object other) {
    return other == this?true:other instanceof Options;
  }
}
