package com.galdebex.loremdata.core;

/**
 * @suppress
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;

  public static final String LIBRARY_PACKAGE_NAME = "com.galdebex.loremdata.core";

  public static final String BUILD_TYPE = "debug";
}
