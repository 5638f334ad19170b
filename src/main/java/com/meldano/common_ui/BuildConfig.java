package com.meldano.common_ui;

/**
 * Build constants of the common_ui library, in the pattern of the other modules' checked-in
 * BuildConfig files (release build of the "pasta" flavor).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.meldano.common_ui";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "pasta";

  public static final Boolean ENABLE_I18N = Boolean.FALSE;
}
