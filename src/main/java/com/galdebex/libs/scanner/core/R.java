package com.galdebex.libs.scanner.core;

/**
 * @suppress
 */
public final class R {
  private R() {
  }
}
