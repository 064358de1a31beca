package com.galdebex.loremdata.core;

/**
 * @suppress
 */
public final class R {
  private R() {
  }
}
