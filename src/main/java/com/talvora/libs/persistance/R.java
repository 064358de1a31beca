package com.talvora.libs.persistance;

/**
 * @suppress
 */
public final class R {
  private R() {
  }
}
