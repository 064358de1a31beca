package com.talvora.libs.push.fcm;

/**
 * @suppress
 */
public final class R {
  private R() {
  }
}
